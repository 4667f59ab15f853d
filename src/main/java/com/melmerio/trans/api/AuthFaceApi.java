/*
 * Starts, stops and configures face detection through the auth face handler from
 * SdkApi.getInstance(), and defines the integer codes and listener interface that results come
 * back through. FaceStartDetect_Api wraps the caller's OnFaceDetectListener in an
 * IFaceDetecResult.Stub, so each remote callback is forwarded to the matching listener method
 * until FaceStopDetect_Api is called. Parameters travel as a Bundle in both directions, through
 * FaceSetParam_Api and FaceGetParam_Api. RemoteExceptions are printed and swallowed, except when
 * starting detection, where the listener also receives an error code.
 */
package com.melmerio.trans.api;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.RemoteException;

import com.melmerio.appsdk.api.interfaces.IFaceDetecResult;
import com.melmerio.appsdk.client.SdkApi;

/**
 *  @desc 人脸认证接口
 */

public class AuthFaceApi {
    /**
     * 错误代码
     *包括错误表中定义的错误和监听中定义的错误
     */
    public interface Error{
        /**
         * 服务未绑定
         */
        int ERR_SERVICE_BIND_FAILED = 0x02;
        /**
         * 无授权
         */
        int ERR_NO_LICENSE = 0x03;
        /**
         * 硬件不支持
         */
        int ERR_NOT_SUPPORT = 0x04;
        /**
         * 摄像头打开失败
         */
        int ERR_CAMARA_OPEN_FAILED = 0x05;
        /**
         * 人脸检测失败
         */
        int ERR_DETECT = 0x06;
        /**
         * 开启人脸检测失败
         */
        int ERR_IN_DETECT = 0x07;
    }

    /**
     * 人脸检测提示
     */
    public interface Tip {
        /**
         * 未检测到人脸
         */
        int no_face = 0;

        /**
         * 偏航超过阈值
         */
        int yaw_nopass = 1;
        /**
         * 翻转角超过阈值
         */
        int roll_nopass = 2;
        /**
         * 俯仰超过阈值
         */
        int pitch_nopass = 3;
        /**
         * 模糊超过阈值
         */
        int blur_nopass = 4;
        /**
         * 光照超过阈值
         */
        int illum_nopass = 5;
        /**
         * 左眼遮挡
         */
        int leftEye = 6;
        /**
         * 右眼遮挡
         */
        int righEye = 7;
        /**
         * 鼻子遮挡
         */
        int nose = 8;
        /**
         *嘴巴遮挡
         */
        int mouth = 9;

        /**
         * 左脸颊遮挡
         */
        int leftCheek = 10;
        /**
         * 右脸颊遮挡
         */
        int rightCheek = 11;
        /**
         * 下巴遮挡
         */
        int chin = 12;

        /**
         * 人脸太小(离摄像头远)
         */
        int too_far=14;
        /**
         * 人脸太大(离摄像头近)
         */
        int too_near=13;

        /**
         * 人脸位于摄像头左方
         */
        int too_left=16;
        /**
         * 人脸位于摄像头右方
         */
        int too_right=15;
        /**
         * 人脸太低
         */
        int too_down=17;
        /**
         * 人脸太高
         */
        int too_up=18;
        /**
         * 活体检测未通过
         */
        int live_nopass=19;
    }

    /**
     * 人脸检测的回调
     */
    public interface  OnFaceDetectListener{
        /**
         * Receives the result Bundle exactly as the remote callback delivered it through the Stub
         * in FaceStartDetect_Api.
         */
        void onSuccess(Bundle data);
        /**
         * 错误代码
         *包括错误表中定义的错误和监听中定义的错误
         */
        void onError(int errCode);

        /**
         * 有关摄像头预览
         * @param data 预览数据 yuv
         * @param w 宽度
         * @param h 高度
         */
        void onPreview(byte[] data, int w, int h);

        /**
         * 提示
         */
        void onTip(int tip);

        /**
         * 显示检测框
         * @param rect 检测框
         * @param srcWidth 摄像头采集原始宽度
         * @param srcHeight 摄像头采集原始高度
         */
        void onShowFrame(RectF rect, int srcWidth, int srcHeight);
    }

    /**
     * Holds default values for the detection parameters as interface fields, which are implicitly
     * public, static and final, while the private modifier keeps the interface inside AuthFaceApi.
     * The ranges noted beside them apply: the eye, nose, mouth, cheek, chin, occlusion and
     * liveness scores, blur and completeness lie in [0,1], illumination in [0,255], and yaw, pitch
     * and roll are 20-degree thresholds. isNirOrDepth, qualityControl and attribute are boxed
     * Boolean constants rather than primitives.
     */
    private interface AuthBundleParams{
        //摄像头采集宽度，默认为640
        int rgbAndNirWidth = 640;
        //摄像头采集高度，默认为480
        int rgbAndNirHeight = 480;
        //rgb镜像处理：0-不作处理，1-旋转180°
        int mirrorRGB = 0;
        //视频处理角度：0-0°，1-90°，2-180°，3-270°
        int videoDirection = 0;
        //NIR镜像处理：0-不作处理，1-旋转180°
        int mirrorNIR = 0;
        //活体类型：0不启用活体检测，1单目活体检测，2双目活体检测，3近红外活体检测
        int activeModel = 1;
        //Depth图宽度，默认为640
        int depthWidth = 640;
        //Depth图高度，默认为480
        int depthHeight = 480;
        //跟踪类型(max: 选取选取最大人脸跟踪，largest: 实选取人脸最大，最像的人脸跟踪)
        String trackType = "max";
        //检测方向 0:向下 1:向左 2:向右 3:向上 4:垂直上下
        int detectDirection = 0;
        //RGB图像是否反转
        boolean rgbRevert = false;
        //亮度检测门限值，值越高筛选越严格， 范围为[0,255]
        int illumination = 40;
        //人脸最小阈值
        int minimumFace = 60;
        //人脸模糊度范围：[0-1]，默认为0.5，范围以内的图片才符合检测要求
        float blur = 0.5f;
        //人脸完整度检测阈值[0-1]，将完整度低于此阈值的人脸去掉，SDK默认参数为1
        float completeness = 1.0f;
        //可信度阈值，值越大获取到的人脸图像容错率越高
        int threshold = 80;


        //以下值为0-1
        //左眼评分阈值
        float leftEye = 0.6f;
        //右眼评分阈值
        float rightEye = 0.6f;
        //鼻子评分阈值
        float nose = 0.7f;
        //嘴巴评分阈值
        float mouth = 0.7f;
        //左脸颊评分阈值
        float leftCheek = 0.8f;
        //右脸颊评分阈值
        float rightCheek = 0.8f;
        //下巴评分阈值
        float chinContour = 0.6f;
        //遮挡评分阈值
        float occlusion = 0.6f;
        //RGB活体阈值
        float rgbLiveScore = 0.9f;
        //NIR活体阈值
        float nirLiveScore = 0.9f;
        //深度图活体阈值
        float depthLiveScore = 0.9f;
        //偏航角阈值
        float yaw = 20.0f;
        //俯仰角阈值
        float pitch = 20.0f;
        //翻转角阈值
        float roll = 20.0f;
        //左右睁眼程度
        float gesture = 15.0f;
        //是否检测深度图像或NIR
        Boolean isNirOrDepth = true;
        //质量管理
        Boolean qualityControl = false;
        //人脸属性
        Boolean attribute = false;
    }

    /**
     * 开始人脸检测
     * @param params 人脸识别参数
     * @param listener 回调接口
     */
    public static void FaceStartDetect_Api(Bundle params, OnFaceDetectListener listener) {
        // A null listener makes the call return without contacting the handler, so no detection
        // starts and nothing is reported anywhere.
        if(listener == null){
            return;
        }
        try {
            // The anonymous Stub is the Binder-side callback object and captures listener, which
            // is effectively final. Remote callbacks may arrive on a Binder thread rather than the
            // main thread, so listener code that updates views must switch threads itself.
            SdkApi.getInstance().getAuthFaceHandler().FaceStartDetect_Api(params, new IFaceDetecResult.Stub() {
                @Override
                public void onSuccess(Bundle data) throws RemoteException {
                    listener.onSuccess(data);
                }

                @Override
                public void onError(int errCode) throws RemoteException {
                    listener.onError(errCode);
                }

                @Override
                public void onPreview(byte[] data, int w, int h) throws RemoteException {
                    listener.onPreview(data, w, h);
                }

                @Override
                public void onTip(int tip) throws RemoteException {
                    // Tip codes run from 0 to 19, but the constants are not declared in value
                    // order: too_near is 13, too_far 14, too_right 15 and too_left 16. Compare
                    // against the named constants rather than relying on declaration order.
                    listener.onTip(tip);
                }

                @Override
                public void onShowFrame(RectF rect, int srcWidth, int srcHeight) throws RemoteException {
                    listener.onShowFrame(rect, srcWidth, srcHeight);
                }
            });
        } catch (RemoteException e) {
            // A failed start is logged and reported to the listener through onError.
            e.printStackTrace();
            // The listener receives 7, ERR_IN_DETECT, through the same onError channel that the
            // handler's own errors use via the Stub.
            listener.onError(Error.ERR_IN_DETECT);
        }

    }

    /**
     * 停止人脸检测
     */
    public static void FaceStopDetect_Api(){
        // A failure is only printed, so the caller gets no sign of whether detection actually
        // stopped.
        try {
            SdkApi.getInstance().getAuthFaceHandler().FaceStopDetect_Api();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置人脸识别参数 
     * @param params 人脸识别参数
     */
    public static void FaceSetParam_Api(Bundle params){
        // params is passed to the handler as given; after a printed RemoteException the caller
        // cannot tell whether the parameters were applied.
        try {
            SdkApi.getInstance().getAuthFaceHandler().FaceSetParam_Api(params);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取人脸识别参数
     */
    public static Bundle FaceGetParam_Api(){
        // bundle starts as null so that a RemoteException falls through to return null, which
        // callers should treat as parameters being unavailable.
        Bundle bundle = null;
        try {
            bundle = SdkApi.getInstance().getAuthFaceHandler().FaceGetParam_Api();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * 获取固件信息
     */
    public static Bundle FaceGetFirmwareInfo_Api(){
        // Returns the handler's Bundle, or null after a RemoteException, the same fallback that
        // FaceGetParam_Api uses.
        try {
            Bundle bundle = SdkApi.getInstance().getAuthFaceHandler().FaceGetFirmwareInfo_Api();
            return bundle;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
