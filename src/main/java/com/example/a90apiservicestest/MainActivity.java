/*
 * Calls device APIs from an activity. On creation it starts a background thread that initialises
 * SystemApi, logs version information and writes a flash record, and a button click runs a
 * write-then-read round trip on the contactless security memory. It also stores an X500Principal
 * in a JSONObject and reads it back.
 */
package com.example.a90apiservicestest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import by.synoza.pks.client.ui.R;

import com.melmerio.trans.api.ContactlessApi;
import com.melmerio.trans.api.SystemApi;

import javax.security.auth.x500.X500Principal;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    String logTag = "tag";//识别log用的flag，adb log时可以过滤此标识的log
    Context context;

    /**
     * Writes the six bytes of "abc111" at position 100, then reads six bytes back from the same
     * position into an eight-byte buffer. Only the first six characters are logged, so the two
     * unread zero bytes stay out of the output.
     */
    void testSecurityMem() {
        int ret = -1;
        String strH = "abc111";
        byte[] p = strH.getBytes();
        ret = ContactlessApi.writeSecurityMem_Api(100, p, p.length);
        Log.d("TW", "write ret = " + ret);
        byte[] dataOut = new byte[8];
        ret = ContactlessApi.readSecurityMem_Api(100, dataOut, 6);
        Log.d("TW", "write ret = " + ret + "，dataOut :" + new String(dataOut).substring(0, 6));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.array.activity_main_sample_2inch_receipt);

        context = getApplicationContext();

        X500Principal principal = new X500Principal("CN=Duke;OU=JavaSoft;O=Sun Microsystems;C=US");
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put keeps the object itself, so the later get returns the same instance
            // and the cast to X500Principal succeeds.
            jsonObject.put("x500", principal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            X500Principal x500principle = (X500Principal) jsonObject.get("x500");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, and SystemInit_Api is called before the version,
                // hardware and flash calls that follow it.
                int ret = SystemApi.SystemInit_Api(0, "/mnt/sdcard/test".getBytes(), MainActivity.this);
                String strVersion = SystemApi.GetAllVersion_Api().toString();
                Log.e("getversion", strVersion);
                Log.i(logTag, "getHardwareVersion:" + SystemApi.getHardwareVersion());

                ret = SystemApi.writeFlashData_Api(1, "A data number 1".getBytes());
                Log.i(logTag, "basic write file to se ret:" + ret);
            }
        }).start();

        ((Button) findViewById(by.synoza.pks.bel.pos.R.color.AEAEAE)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              testSecurityMem();
            }
        });
    }
}
