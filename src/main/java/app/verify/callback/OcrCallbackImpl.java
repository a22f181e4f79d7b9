/*
 * Connects the OCR callback interface to two shared singletons. Settings queries (OSS config,
 * business id, OSS flag, UI listener) read from AppSession. Recognized text, image bytes, state
 * changes and error exits go to the PhotinusVerifyController instance.
 */
package app.verify.callback;

import android.app.Activity;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ui.ToygerPortActivity;
import com.veldavan.face.verify.IOcrResultCallback;

import face.verify.photinus.AppSession;
import face.verify.photinus.PhotinusVerifyController;
import face.verify.photinus.ControllerState;

public class OcrCallbackImpl implements IOcrResultCallback {

    @Override
    public void init() {
        // init only moves the shared controller to ControllerState.INIT and reads nothing from
        // AppSession.
        PhotinusVerifyController.getInstance().setState(ControllerState.INIT);
    }


    @Override
    public OSSConfig getOSSConfig() {
        return AppSession.getInstance().getOSSConfig();
    }

    @Override
    public Class<? extends Activity> getFaceVerifyClazz() {
        return ToygerPortActivity.class;
    }

    @Override
    public String getBizId() {
        return AppSession.getInstance().getBizId();
    }

    @Override
    public boolean needUseOss() {
        return AppSession.getInstance().needUseOss();
    }

    @Override
    public void updateOcrInfo(final String name, final String num) {
        // A fresh OCRInfo carries this call's name and number together as one object.
        OCRInfo ocrInfo = new OCRInfo();
        ocrInfo.name = name;
        ocrInfo.num = num;
        PhotinusVerifyController.getInstance().setOcrInfo(ocrInfo);
    }

    @Override
    public void updateFrontBitmap(byte[] data) {
        PhotinusVerifyController.getInstance().setPhotinusImageBytes(data);
    }

    @Override
    public void updateBackBitmap(byte[] data) {
        // Back-side bytes go to the controller's video-bytes setter, while front-side bytes go to
        // its image-bytes setter.
        PhotinusVerifyController.getInstance().setPhotinusVideoBytes(data);
    }

    @Override
    public void sendResAndExit(final String resultCode) {
        // Ends the flow through the controller's error path, passing the result code and an empty
        // second argument.
        PhotinusVerifyController.getInstance().finishWithError(resultCode,"");
    }

    @Override
    public IDTUIListener getUiCustomListener() {
        return AppSession.getInstance().getUiCustomListener();
    }
}
