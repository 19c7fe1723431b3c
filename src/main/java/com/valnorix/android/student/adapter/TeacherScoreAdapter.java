/*
 * Shows reviews that students left on a teacher, masks the name of anonymous reviewers, and lets a
 * logged-in user report a review. A tap on a row's more icon opens a menu dialog. After a login
 * check that leads to a report dialog, whose chosen title is posted with the review id. On success
 * the row is marked reported and redrawn. For rows near the top of a list longer than five, the
 * updated item is also posted on the EventBus.
 */
package com.valnorix.android.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.OGSTeacherScoreEntity;
import com.valnorix.android.student.utils.CommonUtils;
import com.valnorix.android.student.utils.LoginManager;
import com.valnorix.android.student.utils.TimeUtils;
import com.valnorix.android.student.utils.ToastUtils;
import com.valnorix.android.student.utils.network.RequestApi;
import com.valnorix.android.student.utils.network.http.ProRequest;
import com.valnorix.android.student.utils.network.http.response.ICallback;
import com.valnorix.android.student.view.DialogUtils;
import com.valnorix.android.student.view.MyBaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class TeacherScoreAdapter extends BaseQuickAdapter<OGSTeacherScoreEntity.DataBean.DataListBean, MyBaseViewHolder>
        implements LoadMoreModule {
    public TeacherScoreAdapter() {
        super(R.layout.item_teacher_score);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OGSTeacherScoreEntity.DataBean.DataListBean data) {
        String title_text = CommonUtils.getStr(data.getStudentLoginVo().getNickName());
        // Anonymous reviews keep only the last character of the nickname behind a "***" prefix, so
        // "Alice" becomes "***e". An empty nickname shows "***" alone.
        if (data.getAnonymousFlag() == 1) {
            if (title_text.length() == 0) {
                title_text = "***";
            } else {
                title_text = "***" + title_text.substring(title_text.length() - 1);
            }

        }
        holder.setHeadView(getContext(), R.id.iv_head, CommonUtils.getStr(data.getStudentLoginVo().getChatHeadUrl()))
                .setClick(R.id.iv_more, v -> {
                    showMore(holder.getLayoutPosition());
                })
                .setEnabled(R.id.tv_report, data.getReportStatus() == 0)
                .setText(R.id.tv_report, data.getReportStatus() == 0 ? "举报" : "已举报")
                .setText(R.id.tv_name, title_text)
                .setText(R.id.tv_time, TimeUtils.getStrData(data.getCreateTime()))
                .setText(R.id.tv_content, data.getReportStatus() == 2 ? "评论因违规已删除" :
                        CommonUtils.getStrDefault(data.getScoreContent(), "此用户未填写评价内容"));
    }

    private void showMore(int position) {
        DialogUtils.getInstance().showMoreDialog(getContext(), (action, dialog) -> {
            // When the login check fails, the menu stays open and no report dialog appears.
            if (LoginManager.getInstance().checkLogin()) {
                dialog.dismiss();
                report(position);
            }
        }, getItem(position).getReportStatus() == 0, getItem(position).getReportStatus() == 0 ? "举报评论" : "已举报");

    }

    private void report(int position) {
        DialogUtils.getInstance().showReportDialog(getContext(), (title, dialog) -> {
            ProRequest.get().setUrl(RequestApi.getUrl(RequestApi.studentChatScoreReportAdd))
                    .addParam("chatScoreId", getItem(position).getChatScoreId())
                    .addParam("reportItem", title + "")
                    .build().postAsync(new ICallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showSuccess("举报成功");
                    // The item is updated in place and not reloaded, so the row shows as reported
                    // at once.
                    getItem(position).setReportStatus(1);
                    notifyItemChanged(position);
                    // The post happens only when the list holds more than five items and the
                    // position is at most 5. Position 3 in a list of 20 posts, position 7 does
                    // not, and a list of five or fewer items never posts.
                    if (getData().size() > 5 && position <= 5) {
                        //只更新首屏
                        EventBus.getDefault().post(getItem(position));
                    }
                    // The dialog closes only on success; onFail leaves it open.
                    dialog.dismiss();
                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        });

    }
}
