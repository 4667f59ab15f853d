/*
 * Shows a full-screen dialog with a camera preview and runs a barcode decoder, reporting each
 * outcome through DecodeCallback. The constructor reads camera, scanner type, text and timeout
 * settings from a Bundle. onCreate creates the handler, and onStart builds the view and decoder,
 * then posts a delayed decode message. The handler attaches the preview and starts scanning.
 * receivedDecodedData stops scanning, beeps, converts the bytes to text and posts
 * decode_succeeded, which the handler turns into a callback. dismiss closes the camera and nulls
 * the decoder and handler, which the other methods check before acting.
 */
package com.dallafen.client;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.imagealgorithmlab.barcode.DecodeEngine;
import com.imagealgorithmlab.barcode.SymbologyData;
import com.imagealgorithmlab.barcode.SymbologySettingItem;
import com.imagealgorithmlab.barcode.camera.DecoderLibrary;
import com.selderix.file.logfile;
import com.selderix.sdk.beeper.BeeperImpl;
import com.selderix.urovosdklibs.R;

/**
 * Implements the decoder callback so the library delivers scan results to receivedDecodedData.
 */
public class CaptureDialog extends Dialog implements DecoderLibrary.DecoderLibraryCallBack{
    private static final String TAG = "NORVEX_printLogCaptureDialog";

    /**
     * Receives code 0 with a Result on success, -1 when the converted text is null, and -2001 from
     * the exit button.
     */
    DecodeCallback callback;
    private LinearLayout captureView;
    private View cameraPreview;
    private DecoderLibrary mDecodeLibrary;
    private View resultView;
    private CheckBox lightCheckBox;
    private ViewfinderView viewfinderView;
    private Result savedResultToShow;
    /**
     * Created in onCreate or onStart and nulled in dismiss; receivedDecodedData drops results
     * while it is null.
     */
    private CaptureDialogHandler handler;
    private TextView statusView;
    /**
     * Set back to true in onCreate; the DELAY_License branch retries the license only while this
     * is false.
     */
    private boolean hasLicense = true;
    private Context mContext;

    /**
     * Delay before the first decode message; scannerType 4 uses 800 ms instead.
     */
    private static final long BULK_MODE_SCAN_DELAY_MS = 100L;
    /**
     * Compared against msg.what as a message code in the handler.
     */
    private static final int DELAY_License = 1000;
    long bulkModeScanDelay = BULK_MODE_SCAN_DELAY_MS;

    /**
     * Pending messages with this code are removed in setupView when cameraId is not 1.
     */
    private static final int MEG_INNER_TIMEOUT = 1;

    private int scannerType = 0;

    private LinearLayout innerScanPreview;
    /**
     * 0 selects the front-facing camera and hides the torch checkbox; any other value selects the
     * back-facing camera.
     */
    private int cameraId = 1;
    private long timeOut = 3000;

    private Button exitScan;
    private Button switchScan;

    private TextView titleTextView;
    private TextView upTextView;
    private TextView downTextView;
    private String title;
    private String upString;
    private String downString;
    private View mView;

    /**
     * The bundle must be non-null. Missing keys give cameraId 1, scannerType 0, timeOut 5000
     * (replacing the field's 3000) and null texts.
     */
    public CaptureDialog(Context context,DecodeCallback callback,Bundle bundle){
        super(context,R.style.captureDialogStyle);
        this.mContext = context;
        this.callback = callback;
        cameraId = bundle.getInt("cameraId",1);
        scannerType = bundle.getInt("scannerType");
        title = bundle.getString("title");
        upString = bundle.getString("strUpMsg");
        downString = bundle.getString("strDownMsg");
        timeOut = bundle.getLong("timeOut",5000);
        logfile.printLog("cameraId"+cameraId+":scannerType" +scannerType +", title="+title + ", upString="+upString +", downString="+downString +", timeOut=" + timeOut);
    }

    /**
     * Calls setCodeTypeOnAndOff with 1 for every non-null entry in the engine's code type list. A
     * null list changes nothing. It must run after DecodeEngine.init, as setupView does.
     */
    private void setSymbologySettings() {
        SymbologySettingItem[] itemList = DecodeEngine.GetCodeTypeList();
        if (itemList != null) {
            int indexToSave = 1;

            for (int i = 0; i < itemList.length; i++) {
                SymbologySettingItem item = itemList[i];
                if (item == null) {
                    continue;
                }
                DecodeEngine.setCodeTypeOnAndOff(item.getName(), indexToSave);
            }
        }
    }

    /**
     * Runs on every onStart, so each showing inflates a fresh layout and reconfigures the decoder
     * before scheduling the decode message.
     */
    private void setupView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_capture,null);
        setContentView(mView);
        statusView = (TextView) mView.findViewById(R.id.license_meg);
        this.captureView = (LinearLayout) findViewById(R.id.capture_preview_scan);
        this.innerScanPreview = (LinearLayout) findViewById(R.id.inner_preview_scan);
        viewfinderView = (ViewfinderView) mView.findViewById(R.id.viewfinder_view);
        lightCheckBox = (CheckBox) mView.findViewById(R.id.light);

        titleTextView = (TextView) mView.findViewById(R.id.title_tv);
        upTextView = (TextView) mView.findViewById(R.id.up_tv);
        downTextView = (TextView) mView.findViewById(R.id.down_tv);
        titleTextView.setText(title);
        upTextView.setText(upString);
        downTextView.setText(downString);

        exitScan = (Button) mView.findViewById(R.id.scan_exit);
        switchScan = (Button) mView.findViewById(R.id.scan_switch);
        // Only reports -2001; the caller decides whether to dismiss the dialog.
        exitScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDecodeComplete(-2001,null);
            }
        });
        if (cameraId == 0 ){
            lightCheckBox.setVisibility(View.GONE);
        }

        lightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                // Before the decoder is assigned, or after dismiss clears it, toggling only
                // changes the label.
                if (mDecodeLibrary != null)
                    mDecodeLibrary.switchTorch(isChecked);

                if (isChecked) {
                    lightCheckBox.setText(R.string.checkbox_light_off);

                } else {
                    lightCheckBox.setText(R.string.checkbox_light_on);

                }
            }
        });
        // The engine must be initialised before setSymbologySettings reads its code type list.
        DecodeEngine.init(mContext, "DECODE_ENGINE_LICENSE_KEY");
        setSymbologySettings();

        try{
            // A failure here is only printed, and setup continues with whatever mDecodeLibrary
            // holds.
            mDecodeLibrary = DecoderLibrary.sharedObject(mContext);
            if (cameraId == 0 )
                mDecodeLibrary.setCameraType(DecoderLibrary.CameraType.FrontFacing);
            else
                mDecodeLibrary.setCameraType(DecoderLibrary.CameraType.BackFacing);
        }catch(Exception e){
            e.printStackTrace();
        }

        mDecodeLibrary.setCallback(this);

        viewfinderView.setVisibility(View.VISIBLE);
        viewfinderView.setBackgroundResource(R.color.black);
        // handler comes from onCreate, which runs before onStart. After dismiss, onStart creates
        // it again before this runs.
        if (handler != null) {

            // With camera 1, the torch is switched off and the camera is closed, so the delayed
            // decode message restarts the preview from a closed state.
            if (cameraId == 1){
                if (lightCheckBox.isChecked()){
                    mDecodeLibrary.switchTorch(false);
                    lightCheckBox.setChecked(false);
                }
                closeCamera();
            }else{
                handler.removeMessages(MEG_INNER_TIMEOUT);
            }

            // For example, scannerType 4 posts decode after 800 ms and any other type after 100
            // ms.
            long delayTime = BULK_MODE_SCAN_DELAY_MS;
            if (scannerType == 4){
                delayTime = 800;
            }
            handler.sendEmptyMessageDelayed(R.id.decode, delayTime);
        }
    }

    public void cancel() {
        logfile.printLog(TAG+"===cancel "  );

        super.cancel();

    }
    /**
     * Stops decoding, then the preview, then closes the camera. It shares the instance lock with
     * startScanning and stopScanning, so these calls do not interleave.
     */
    public synchronized void closeCamera() {
        if (mDecodeLibrary != null) {
            mDecodeLibrary.stopDecoding();
            mDecodeLibrary.stopCameraPreview();
            mDecodeLibrary.closeCamera();
        }
    }

    /**
     * Removes the preview view so it has no parent when the decode branch adds it again after a
     * new onStart. It drops pending restart_preview messages and nulls the decoder and handler so
     * late callbacks and messages do nothing.
     */
    @Override
    public void dismiss() {
        logfile.printLog(TAG +"===dismiss cameraId = " + cameraId );
        if (captureView != null && cameraPreview != null)
            captureView.removeView(cameraPreview);
        if (handler != null)
            handler.removeMessages(R.id.restart_preview);

        closeCamera();
        logfile.printLog("NORVEX_printLogCaptureDialog===dismiss");

        cameraPreview = null;
        mDecodeLibrary = null;
        handler = null;
        super.dismiss();
    }

    /**
     * Makes the viewfinder transparent so the preview shows through; setupView leaves it black
     * while waiting.
     */
    synchronized void startScanning() {
        if (mDecodeLibrary != null) {
            viewfinderView.setVisibility(View.VISIBLE);
            viewfinderView.setBackgroundResource(R.color.transparent);
            mDecodeLibrary.startCameraPreview();
            mDecodeLibrary.startDecoding();
        }
    }

    /**
     * Unlike closeCamera, this leaves the camera open.
     */
    synchronized void stopScanning() {
        if (mDecodeLibrary != null) {
            mDecodeLibrary.stopDecoding();
            mDecodeLibrary.stopCameraPreview();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on while the dialog's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        hasLicense = true;
        // Handler() binds to the looper of the thread running onCreate, so messages are handled on
        // that thread.
        handler  = new CaptureDialogHandler();
        logfile.printLog(TAG+"===onCreate");

    }
    @Override
    protected void onStart() {
        logfile.printLog("NORVEX_printLogCaptureDialog===onStart ");
        // Recreates the handler when the dialog is shown again after dismiss nulled it.
        if (handler == null)
            handler = new CaptureDialogHandler();
        setupView();
        super.onStart();
    }

    /**
     * Dispatches on msg.what: restart_preview, decode_succeeded, DELAY_License, quit and decode.
     */
    public final class CaptureDialogHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what ==  R.id.restart_preview) {
                viewfinderView.setVisibility(View.VISIBLE);
                if (mDecodeLibrary != null)
                    mDecodeLibrary.startDecoding();
            } else if (msg.what ==  R.id.decode_succeeded) {
                viewfinderView.setVisibility(View.INVISIBLE);
                if (callback != null){
                    Bundle bundle = msg.getData();
                    String data = bundle.getString("data");
                    if (data != null){
                        // Builds the Result from the text and its bytes in the platform default
                        // charset, with no result points or format.
                        Result result = new Result(data,data.getBytes(),null,null);
                       callback.onDecodeComplete(0,result);
                    }else{
                        callback.onDecodeComplete(-1,null);
                    }

                }
            }else if (msg.what == DELAY_License){

                if (!hasLicense) {
                    boolean hasLicenseFile = LicenseHelper.checkFileExists();
                    if (hasLicenseFile) {
                        hasLicense = LicenseHelper.updateLicenseToCAStrore();
                    }
                }

            }else if (msg.what == R.id.quit){

                cancel();

            }else if (msg.what ==  R.id.decode) {

                // Decode messages that arrive after dismiss are ignored, because dismiss has
                // nulled the decoder.
                if (mDecodeLibrary == null)
                    return;

                if (cameraId == 1)
                    lightCheckBox.setVisibility(View.VISIBLE);
                else
                    lightCheckBox.setVisibility(View.GONE);
                // Adds the decoder's preview to the capture container and hides the inner
                // placeholder before scanning starts.
                cameraPreview = mDecodeLibrary.getCameraPreview();

                if (captureView != null && cameraPreview != null) {
                    captureView.addView(cameraPreview);
                    innerScanPreview.setVisibility(View.GONE);
                }
                switchScan.setEnabled(true);
                startScanning();
            }
        }
    }

    @Override
    public void receivedDecodedData(SymbologyData symbologyData) {
        logfile.printLog(TAG+"===receivedDecodedData");

        stopScanning();

        try {
            BeeperImpl.getInstance().startBeep(1, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.handler == null)
            return;


        byte[] data = symbologyData.getBytes();
        if (data != null){
            int length = symbologyData.getByteCount();
            int[] barCodeData = new int[data.length];
            for (int i=0;i<data.length;i++){
                // Masks each byte to the range 0..255, so byte -61 becomes 195 before
                // chineseBarcode converts the values.
                barCodeData[i] = 0xff&data[i];
            }
            String AScanData = ChineseHandle.chineseBarcode(barCodeData);

            Message msg = Message.obtain(handler, R.id.decode_succeeded);
            Bundle bundle = new Bundle();
            bundle.putString("data", AScanData);
            bundle.putInt("length",length);
            msg.setData(bundle);
            msg.sendToTarget();
        }

    }

    public interface  DecodeCallback{
        public void onDecodeComplete(int result, Result data);

    }
}
