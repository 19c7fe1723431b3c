/*
 * Keeps at most one DataSetObserver. Registering replaces any earlier one, and unregistering
 * clears the slot whatever observer is passed. notifyDataSetChanged calls onChanged only while an
 * observer is set, and TrackIndicatorView answers that call by rebuilding.
 */
package com.valnorix.android.student.view.indicator;

import android.database.DataSetObserver;

/**
 * Adapter base for TrackIndicatorView; notifyDataSetChanged makes the attached view rebuild.
 */
public abstract class BaseIndicatorAdapter implements IIndicatorAdapter {
    private DataSetObserver mObserver;

    public void registerDataSetObserver(DataSetObserver observer) {
        mObserver = observer;
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObserver = null;
    }

    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.onChanged();
        }
    }
}
