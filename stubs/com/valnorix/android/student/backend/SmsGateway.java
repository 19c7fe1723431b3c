// Stand-in for the app's back-end server: its SMS gateway. Nothing is sent; each code is logged and
// the last one per phone is kept so that a run can read it.
package com.valnorix.android.student.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SmsGateway {
    private final Map<String, String> last = new ConcurrentHashMap<>();

    void send(String phone, String code) {
        System.out.println("[sms] code " + code + " sent to phone " + phone);
        last.put(phone, code);
    }

    public String lastCode(String phone) {
        return last.get(phone);
    }
}
