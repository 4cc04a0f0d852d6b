/*
 * Edits the signed-in user's profile: nickname, gender, avatar and a set of six service-type check
 * boxes. Each change is posted to the server as its own request, and on success the matching field
 * in the user info cached by BaseApplication is updated. initViews first fills the controls from
 * that cached user while restoringUser is true. Change listeners are muted or attached only
 * afterwards, so restoring does not post anything back. Avatar changes go through a picker dialog.
 * Camera and gallery results arrive in onActivityResult, are decoded in handlePickedImage, and are
 * sent as Base64 by uploadHeadPic. A picture from the transfer dialog is loaded into the head view
 * and the loaded bitmap is uploaded.
 */
package com.velletix.quanminsale.horizontal.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.me.model.UpLoadData;
import com.velletix.quanminsale.client.me.view.PicTypeDialog;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.Base64Encoder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.ImagePicker;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.main.dialog.TransferDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UpdateDataActivity extends BaseHorizontalActivity implements View.OnClickListener {
  private EditText nameEdit; //昵称
  private ImageView headImage; //头像
  private UniversalRadioGroup sexGroup; //性别
  private RadioButton manRadio;
  private RadioButton womanRadio;
  private List<CheckBox> purchaseBoxes; //服务项目类型
  private CheckBox purchaseBox1;
  private CheckBox purchaseBox2;
  private CheckBox purchaseBox3;
  private CheckBox purchaseBox4;
  private CheckBox purchaseBox5;
  private CheckBox purchaseBox6;

  /**
   * Image style for avatar loads, chosen by gender; it is reused by uploadHeadPic when it
   * redisplays the new avatar.
   */
  private DisplayImageOptions displayOptions;
  /**
   * True only while initViews copies the cached user into the controls; the gender listener checks
   * it to avoid posting those programmatic checks.
   */
  private boolean restoringUser;

  private final String tempPhotoPath = Environment.getExternalStorageDirectory() + "/temp.jpg";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update_data);
    hideTitle(true);

    initViews();
  }

  private void initViews() {
    //默认男性
    displayOptions = ImageOptions.maleOptions;

    nameEdit = (EditText) findViewById(R.id.et_user_name);
    headImage = (ImageView) findViewById(R.id.iv_shadow_head);
    sexGroup = (UniversalRadioGroup) findViewById(R.id.rg_sex);
    manRadio = (RadioButton) findViewById(R.id.cb_man);
    womanRadio = (RadioButton) findViewById(R.id.cb_woman);

    purchaseBox1 = (CheckBox) findViewById(R.id.cb_purchase_1);
    purchaseBox2 = (CheckBox) findViewById(R.id.cb_purchase_2);
    purchaseBox3 = (CheckBox) findViewById(R.id.cb_purchase_3);
    purchaseBox4 = (CheckBox) findViewById(R.id.cb_purchase_4);
    purchaseBox5 = (CheckBox) findViewById(R.id.cb_purchase_5);
    purchaseBox6 = (CheckBox) findViewById(R.id.cb_purchase_6);

    sexGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(UniversalRadioGroup radioGroup, int i) {
        // Restoring calls setChecked on a radio button; without this guard that would post the
        // unchanged sex back to the server.
        if (restoringUser) {
          return;
        }
        switch (i) {
          case R.id.cb_man:
            // Sex codes sent to the server are "1" for man and "2" for woman, matching the "2"
            // test used when restoring.
            updateUserField("sex", "1");
            break;
          case R.id.cb_woman:
            updateUserField("sex", "2");
            break;
          default:
            break;
        }
      }
    });

    //多选
    purchaseBoxes = new ArrayList<>();
    // List order sets the order in which checked labels are joined in updateServiceProjectTypes.
    purchaseBoxes.add(purchaseBox1);
    purchaseBoxes.add(purchaseBox2);
    purchaseBoxes.add(purchaseBox3);
    purchaseBoxes.add(purchaseBox4);
    purchaseBoxes.add(purchaseBox5);
    purchaseBoxes.add(purchaseBox6);

    //初始化
    restoringUser = true;
    UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
    if (null != userInfo) {
      //性别
      if ("2".equals(userInfo.getSex())) {
        displayOptions = ImageOptions.femaleOptions;
        womanRadio.setChecked(true);
      } else {
        displayOptions = ImageOptions.maleOptions;
        manRadio.setChecked(true);
      }
      ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), headImage, displayOptions);
      nameEdit.setText(userInfo.getName());
      if (!TextUtils.isEmpty(userInfo.getService_project_type())) {
        String types = userInfo.getService_project_type();
        for (int i = 0; i < purchaseBoxes.size(); i++) {
          CheckBox checkBox = purchaseBoxes.get(i);
          String stype = checkBox.getText().toString();
          // A box is checked when its label appears anywhere in the stored comma-joined string;
          // for example, "A,C" checks the boxes labelled A and C.
          if (types.contains(stype))
            checkBox.setChecked(true);
        }
      }
    }

    restoringUser = false;

    // These listeners are attached after restoring so the restore checks trigger no requests; any
    // later toggle posts the full current selection, not just the changed box.
    for (int i = 0; i < purchaseBoxes.size(); i++) {
      CheckBox checkBox = purchaseBoxes.get(i);
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
          updateServiceProjectTypes();
        }
      });
    }

    nameEdit.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key-down is handled: an empty field shows a toast, and non-empty text
        // saves the name.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
          return false;
        }
        // Enter key-up is consumed as well, so only the key-down triggers an action and the key-up
        // is not passed on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
          return true;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
          ToastUtils.show("名称不能为空！");
          return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
          updateUserField("name", nameEdit.getText().toString());
          return true;
        }
        return false;
      }
    });

    findViewById(R.id.iv_update_data_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    //更换头像
    findViewById(R.id.tv_update_team_logo).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showPicPicker();
      }
    });
  }

  private void uploadHeadPic(final Bitmap photo) {
    // A failed decode reaches here as null and ends without showing the dialog.
    if (photo == null) {
      return;
    }
    showProgressDialog();
    RequestParams params = new RequestParams();
    // The image is sent inline as a Base64 string in the head_pic field.
    params.put("head_pic", Base64Encoder.encode(photo));
    HttpClient.request(this, HttpClient.POST, "/app/my/update-head-pic", params, new HttpClient.ResponseCallback() {

      @Override
      public void onSuccess(Object data) {
        if (data != null) {
          final UpLoadData userData = (UpLoadData) data;
          if (userData.getData() != null) {
            if (BaseApplication.getUserInfo() != null) {
              final UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
              userInfo.setHead_pic(userData.getData().getHead_pic());

              // The avatar is reloaded from the URL the server returned, and the dialog is closed
              // by this load's callbacks instead of right away; if the load fails, the local
              // bitmap is shown instead.
              ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), headImage, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                  dismissProgressDialog();
                  if (photo != null) {
                    headImage.setImageBitmap(photo);
                  }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                  dismissProgressDialog();
                  ToastUtils.show("上传成功");
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
              });
              // This return skips the dismiss below, because the image listener closes the dialog.
              return;
            }
          }
        }
        // Reached when the response, its data or the cached user is null: the dialog closes with
        // no toast.
        dismissProgressDialog();
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        dismissProgressDialog();
        ToastUtils.show(msg);
      }
    }, UpLoadData.class);
  }

  private void handlePickedImage(Uri uri) {
    InputStream in = null;
    try {
      in = getContentResolver().openInputStream(uri);
      // decodeStream returns null for data it cannot decode, and uploadHeadPic ignores null.
      Bitmap temp = BitmapFactory.decodeStream(in);
      uploadHeadPic(temp);
    } catch (FileNotFoundException e) {
    } finally {
      // The stream is closed whether the decode succeeds or not, and close errors are ignored.
      if (in != null) {
        try {
          in.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * Posts a single field and value; on success only name and sex are copied into the cached user,
   * and the response body itself is not read.
   */
  private void updateUserField(final String field,final String value) {
    showProgressDialog();
    RequestParams params = new RequestParams();
    params.put(field, value);
    HttpClient.request(this, HttpClient.POST, "/app/my/update-user", params, new HttpClient.ResponseCallback() {

      @Override
      public void onSuccess(Object data) {
        dismissProgressDialog();
        if (BaseApplication.getUserInfo() != null) {
          if ("name".equals(field)) {
            BaseApplication.getUserInfo().setName(value);
          }
          if ("sex".equals(field)) {
            BaseApplication.getUserInfo().setSex(value);
          }
        }
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        dismissProgressDialog();
        ToastUtils.show(msg);
      }
    }, CommonData.class);
  }

  private void updateServiceProjectTypes() {
    // Joins the checked labels with commas; for example, boxes labelled A and C checked gives
    // "A,C," and typeNum 2.
    StringBuilder sb = new StringBuilder();
    int typeNum = 0;

    for (int i = 0; i < purchaseBoxes.size(); i++) {
      CheckBox checkBox = purchaseBoxes.get(i);
      if (checkBox.isChecked()) {
        sb.append(checkBox.getText() + ",");
        typeNum++;
      }
    }

    if (sb.length() > 0) {
      // Removes the trailing comma, turning "A,C," into "A,C"; with nothing checked the string
      // stays empty and an empty string with count 0 is sent.
      sb.delete(sb.length() - 1, sb.length());
    }

    final String types = sb.toString();
    // Final copies let the callback store exactly the values that were posted.
    final int num = typeNum;

    RequestParams params = new RequestParams();
    params.put("service_project_type", types);
    HttpClient.request(this, HttpClient.POST, "/app/my/add-service-project-type", params, new HttpClient.ResponseCallback() {

      @Override
      public void onSuccess(Object data) {
        if (data != null) {
          // Shows the server's own message, then mirrors both the list and its count into the
          // cached user.
          ToastUtils.show(((CommonData) data).getState().getMsg());
          if (BaseApplication.getUserInfo() != null) {
            BaseApplication.getUserInfo().setService_project_type(types);
            // The count is stored as a string, for example "2".
            BaseApplication.getUserInfo().setService_project_type_num("" + num);
          }
        }
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        ToastUtils.show(msg);
      }
    }, CommonData.class);
  }

  //选着头像方式
  private void showPicPicker() {
    PicTypeDialog dialog = new PicTypeDialog(this, new PicTypeDialog.PicTypeListener() {
      @Override
      public void selectPicType(int type) {
        // Dialog type codes: 2 opens the camera, 1 the gallery, and 3 the transfer dialog; the
        // first two deliver their result through onActivityResult.
        if (2 == type) {
          ImagePicker.openCamera(UpdateDataActivity.this);
        } else if (1 == type) {
          ImagePicker.openGallery(UpdateDataActivity.this);
        }else if (3 == type){
          TransferDialog dialog = new TransferDialog(UpdateDataActivity.this,false);
          dialog.show();
          dialog.setOnPictureSelectedListener(new TransferDialog.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String url) {
              // The chosen URL is displayed first, and only a successfully loaded bitmap is
              // uploaded; a failed load uploads nothing.
              ImageLoader.getInstance().displayImage(url,headImage, ImageOptions.AVATAR_OPTIONS, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                  uploadHeadPic(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
              });
            }
          });
        }
      }
    }, true);
    dialog.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // ImagePicker turns the activity result into an image Uri; only a non-null Uri starts the
    // decode and upload.
    Uri imageUri = ImagePicker.getResultUri(this, requestCode, resultCode, data);
    if (imageUri != null) {
      handlePickedImage(imageUri);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        // The screen closes first and the back click is recorded afterwards.
        finish();
        ClickTracker.getInstance().onBackClick();
        break;
    }
  }
}
