/*
 * Shows a live preview from the back camera, takes a JPEG shot, writes a 1280x960 copy of it to
 * the path given in the launching intent, and uploads that file as base64. The surface callback
 * opens and configures the camera when the surface appears and releases it when the surface goes
 * away. After a shot, takePicture turns the two bottom buttons into a retake/confirm pair; retake
 * restores the original close/shoot pair. Confirm runs uploadImage, which hands the server URL
 * back to the caller as the "image_url" extra with RESULT_OK. The camera field is shared by all of
 * these and is set back to null whenever it is released.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.Base64Encoder;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 界面：相机
 */
@SuppressLint({"NewApi", "SdCardPath"})
public class ContractEditPic extends BaseHorizontalActivity {
  private SurfaceView surfaceView;        //预览栏
  private Camera camera;        //声明摄像机对象
  private boolean previewing = false;        //记录是否还在预览
  private ImageView previewImage;        //预览图形
  private TextView leftButton, rightButton; // 底部按钮  左,右
  // Path read from the launching intent's "image_path" extra; the shot is written to this file and
  // later read back from it for upload.
  private String imagePath;

  private void initViews() {
    imagePath = getIntent().getStringExtra("image_path");
    surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
    previewImage = (ImageView) findViewById(R.id.iv_preview);
    // The same two views get listeners below, and takePicture later replaces those listeners
    // through these fields to switch the buttons between modes.
    leftButton = (TextView) findViewById(R.id.tb_left);
    rightButton = (TextView) findViewById(R.id.tb_right);
    findViewById(R.id.tb_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ContractEditPic.this.finish();
      }
    });
    findViewById(R.id.tb_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        takePicture();
      }
    });
  }

  // Needs an open camera. For both picture and preview size it takes the first supported size, in
  // the camera's listed order, whose longer side is at least the screen's longer side. With a
  // 1920x1080 screen and sizes listed as 1280x720, 1920x1080, 4000x3000, the longer sides 1280 and
  // 1920 are checked and 1920x1080 is chosen. If no size qualifies, the camera's current size is
  // kept.
  private void configureCamera() {
    Display currentDisplay = getWindow().getWindowManager().getDefaultDisplay();        //获取默认显示
    Camera.Parameters parameters = camera.getParameters();        //获得相机参数
    parameters.setPictureFormat(ImageFormat.JPEG);        //图片格式
    parameters.setJpegQuality(85);        //JPG图片的质量

    List<Camera.Size> rawSupportedSizes = parameters.getSupportedPictureSizes();        //取得系统支持的图片尺寸
    int screenSize = Math.max(currentDisplay.getWidth(), currentDisplay.getHeight());        //取得屏幕尺寸
    int rawSupportedSizesCount = rawSupportedSizes.size();

    if (screenSize > 0)        //设置图片的解析度
    {
      for (int i = 0; i < rawSupportedSizesCount; i++)        //遍历取得相应的图片尺寸
      {
        if (screenSize <= Math.max(rawSupportedSizes.get(i).width, rawSupportedSizes.get(i).height))//一旦发现分辨率大于屏幕分辨率,就设置当前值为图片分辨率
        {
          parameters.setPictureSize(rawSupportedSizes.get(i).width, rawSupportedSizes.get(i).height);
          break;
        }
      }
    }
    List<Camera.Size> rawSupportedSizes2 = parameters.getSupportedPreviewSizes();        //同图片解析方法
    int rawSupportedSizesCount2 = rawSupportedSizes2.size();
    if (screenSize > 0) {
      for (int i = 0; i < rawSupportedSizesCount2; i++) {
        if (screenSize <= Math.max(rawSupportedSizes2.get(i).width, rawSupportedSizes2.get(i).height)) {
          parameters.setPreviewSize(rawSupportedSizes2.get(i).width, rawSupportedSizes2.get(i).height);
          break;
        }
      }
    }
    camera.setParameters(parameters);        //最后设置相机参数
  }

  private void takePicture() {
    /*
     * CallBack    PreviewFrame:当每个预览帧可供访问时调用
                   AutoFocus:自动对焦之后被触发
                   Shutter:用户选择拍照时触发
                  Raw Image:使用相机去捕捉一张图片
                  JPEG Image:使用相机去捕捉一张图片,并且编码成JPEG图片
     */
    camera.takePicture(null, null, new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] data, Camera camera) {
        try {
          Bitmap fullBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);        //取得图片
          // Both sides are fixed at 1280 and 960 whatever the shot's shape, so a shot with another
          // aspect ratio is stretched to 4:3.
          Bitmap bitmap = Bitmap.createScaledBitmap(fullBitmap, 1280, 960, true);        //缩放图片

          File imageFile = new File(imagePath);
          // createNewFile returns false when the file already exists; the stream opened below
          // overwrites it either way.
          boolean flag = imageFile.createNewFile();        //创建文件
          System.out.println("创建文件夹成功没有" + flag);
          System.out.println(imageFile);
          FileOutputStream fout = new FileOutputStream(imageFile);        //获取文件写入流
          bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);        //将图片按80%的默认压缩率写入流中
          fout.flush();        //刷新缓存，关闭文件流
          fout.close();

          // Keeps the preview stopped, so the still image stays on screen until retake restarts
          // the preview.
          camera.stopPreview();        //停止预览

          // The frozen frame is shown from the full-size fullBitmap, while the saved file is the
          // scaled copy.
          previewImage.setImageBitmap(fullBitmap);
          rightButton.setText("确定");
          // The left button becomes retake. It restarts the preview, clears the still image, puts
          // the shoot label back and reinstalls the original close and shoot listeners, so the
          // user can take another shot that overwrites the same file.
          leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              camera.startPreview();
              previewing = true;
              previewImage.setImageResource(0);
              rightButton.setText("选取");
              leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  ContractEditPic.this.finish();
                }
              });
              rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  takePicture();
                }
              });
            }
          });
          // The right button becomes confirm and uploads the file that was just written.
          rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              showProgressDialog();
              uploadImage();
            }
          });
        } catch (Exception e)        //不能正常拍照
        {
          e.printStackTrace();
          ToastUtils.show("拍照失败");
        }
      }
    });
  }

  // Reads the saved file as base64 and posts it. Only a response that carries a data object
  // returns the URL and closes the screen. Any other response just dismisses the dialog and leaves
  // the screen open.
  private void uploadImage() {
    showProgressDialog();
    try {
      RequestParams params = new RequestParams();
      params.put("appid", "4");
      params.put("use_type", "contract");
      params.put("base64_file", Base64Encoder.encodeFile(imagePath));
      HttpClient.request(this, HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {
        @Override
        public void onFailure(int statusCode, String error) {
          dismissProgressDialog();
          ToastUtils.show(error);
        }

        @Override
        public void onSuccess(Object response) {
          dismissProgressDialog();
          UploadBase64Image uploadBase64Image = (UploadBase64Image) response;
          if (uploadBase64Image != null && uploadBase64Image.getData() != null) {
            Intent intent = new Intent();
            intent.putExtra("image_url", uploadBase64Image.getData().getUrl());
            setResult(RESULT_OK, intent);
            ContractEditPic.this.finish();
          }
        }
      }, UploadBase64Image.class);
    } catch (Exception e) {
      e.printStackTrace();
      dismissProgressDialog();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.h_activity_contract_edit_pic);

    hideTitle(true);
    setFinishOnTouchOutside(false);

    initViews();
    // Opening and releasing the camera follow the surface's lifetime through this callback, not
    // the activity's lifecycle methods.
    surfaceView.getHolder().addCallback(new PreviewSurfaceCallback());
    surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  private final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
      // This can run after surfaceCreated has failed, and then camera is null.
      if (camera == null) {
        return;
      }
      camera.autoFocus(new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, android.hardware.Camera camera) {
          // After a successful one-shot focus it switches to continuous-picture mode, then cancels
          // the pending autofocus so the continuous mode takes over.
          if (b) {
            Display currentDisplay = getWindow().getWindowManager().getDefaultDisplay();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode("continuous-picture");
            camera.setParameters(parameters);
            camera.cancelAutoFocus();
          }
        }
      });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
      try {
        //获取后置摄像头对象
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {

          Camera.CameraInfo info = new Camera.CameraInfo();

          Camera.getCameraInfo(i, info);

          // The last back-facing camera in index order is the one kept. With none, camera stays
          // null and the next line throws.
          if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            if (camera != null) {
              camera.release();
            }
            camera = Camera.open(i);
          }
        }
        final Camera.Parameters DIS = camera.getParameters();
        DIS.setPreviewFrameRate(15);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Runs before startPreview, so the chosen preview size is already set when the preview
        // begins.
        configureCamera();
        camera.setPreviewDisplay(surfaceView.getHolder());        //设置预览显示
        camera.startPreview();        //相机开始预览
        camera.cancelAutoFocus();
        previewing = true;
      } catch (Exception ignored) {
        if (camera != null) {
          camera.release();
          camera = null;
        }
        ToastUtils.show("无法打开相机");
        ContractEditPic.this.finish();
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      if (camera != null)
      //使用相机时要释放掉相机资源
      {
        // stopPreview is called only while previewing is set; release runs in every case so the
        // camera is freed for other apps.
        if (previewing) {
          camera.stopPreview();        //停止预览
        }
        camera.release();
        camera = null;
      }
    }
  }
}
