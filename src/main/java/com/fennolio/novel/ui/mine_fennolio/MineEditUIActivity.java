/*
 * Drives a profile edit screen. It asks its presenter for the account, fills the form from the
 * result, and lets the user change the avatar, nickname, gender, birthday and email before sending
 * the form back through the presenter on save. A picked image goes from the ImagePicker callback
 * through onImageSelected to Luban compression and then to the presenter's upload. setModifyImage
 * stores the resulting path for the next save. gender, avatarUrl and emailRegistered are shared
 * state: setProfile seeds them, the dialogs and the upload update them, and saveProfile reads
 * them. initData uses the bound views and sets up listeners, dialogs and the birthday picker
 * before it requests the profile.
 */
package com.fennolio.novel.ui.mine_fennolio;

import dates.MonthFormatter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.UriUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.LoadingManager;
import com.fennolio.novel.base.app_view.widgets.PhotoSelectDialog;
import com.fennolio.novel.base.app_view.widgets.GenderDialog;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.images_fennolio.ImagePicker;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

import app.mvp.ErrorViews;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import kotlin.Unit;

import app.mine.ProfileEditView;
import app.mine.ProfileEditPresenter;
import app.mine.ProfileEditor;

import top.zibin.luban.OnCompressListener;

import app.util.AppLog;
import app.util.KeyboardHeightWatcher;
import app.util.UiUtils;
import app.util.ImageLoader2;
import app.util.StringHelper;

import app.picker.DatePickerBuilder;

import app.widget.DatePicker;

import top.zibin.luban.Luban;

@SuppressLint({"NonConstantResourceId"})
public class MineEditUIActivity extends BaseMvpActivity<ProfileEditPresenter> implements ProfileEditView {
  // A single picker instance; initPhotoPicker registers it and gives it its callback.
  public final ImagePicker photoPicker = new ImagePicker();
  // Stays 0 until the profile loads or the user picks a gender. setProfile copies the server
  // value, the gender dialog sets 1 for Male or 2 for Female, and saveProfile sends the value as
  // it is.
  public int gender;
  // When true, saveProfile skips the email format check.
  public boolean emailRegistered;
  // Sent with every save. It starts empty and is replaced by the profile's avatar in setProfile
  // and by the uploaded path in setModifyImage.
  public String avatarUrl = "";
  public PhotoSelectDialog avatarDialog;
  public GenderDialog genderDialog;

  @BindView(R.id.ivCamera)
  ImageView ivCamera;

  @BindView(R.id.ivHead)
  AppCompatImageView ivHead;

  @BindView(R.id.etNickName)
  AppCompatEditText etNickName;

  @BindView(R.id.tvGender)
  AppCompatTextView tvGender;

  @BindView(R.id.tvBirthday)
  AppCompatTextView tvBirthday;

  @BindView(R.id.etEmail)
  AppCompatEditText etEmail;

  @BindView(R.id.tvHintNickName)
  AppCompatTextView tvHintNickName;

  @BindView(R.id.tvHintEmail)
  AppCompatTextView tvHintEmail;

  @BindView(R.id.tvId)
  AppCompatTextView tvId;

  @BindView(R.id.tvEmailAddress)
  AppCompatTextView tvEmailAddress;

  @BindView(R.id.scScrollView)
  ScrollView scScrollView;

  // Built once in initBirthdayPicker; tapping tvBirthday only shows it.
  public DatePicker birthdayPicker;
  public String birthdayText;
  // The last picked date as yyyy-MM-dd, for example 1995-01-01. saveProfile reads the tvBirthday
  // text, not this field.
  public String birthDate;
  public static ImagePicker getPhotoPicker(MineEditUIActivity activity) {
    return activity.photoPicker;
  }

  public final TextWatcher nickNameWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The hint is visible only while the field is empty. Because the watcher is added before the
      // profile is requested, the setText calls in setProfile also update it.
      tvHintNickName.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  public final TextWatcher emailWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      tvHintEmail.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    KeyboardHeightWatcher.attach(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A dialog is dismissed and released only if it is still showing. A dialog that is already
    // closed keeps its reference.
    if (avatarDialog != null && avatarDialog.isShowing()) {
      avatarDialog.dismiss();
      avatarDialog = null;
    }
    if (genderDialog != null && genderDialog.isShowing()) {
      genderDialog.dismiss();
      genderDialog = null;
    }
  }

  @Override
  public ProfileEditPresenter createPresenter() {
    // Passes this activity to the presenter as its view.
    return new ProfileEditPresenter(this);
  }

  @Override
  public void initLayout() {
    setContentView(R.layout.novel_now_activity_profile);
  }

  /** Hooks the photo picker up to this activity and routes picked images to onImageSelected. */
  public final void initPhotoPicker() {
    photoPicker.registerLaunchers(this);
    photoPicker.setCallback(this::onImageSelected);
  }

  @Override
  public void initData() {
    super.initData();

    // Attached before getProfile, so hint visibility follows both typing and the text that
    // setProfile loads.
    etNickName.addTextChangedListener(nickNameWatcher);
    etEmail.addTextChangedListener(emailWatcher);

    avatarDialog = new PhotoSelectDialog(this);
    genderDialog = new GenderDialog(this);

    initBirthdayPicker();
    loadCameraIcon();
    initPhotoPicker();
    // Requested last, after every listener, dialog and picker that the result or later taps may
    // use is ready.
    mPresenter.getProfile();
  }

  @Override
  public EmptyErrorView getErrorView() {
    // Ends the loading indicator and returns null, so this screen supplies no error view.
    LoadingManager.getInstance().dismissLoading();
    return null;
  }

  @Override
  public void setModifyImage(String fullPath, File file, int type) {
    AppLog.d("setModifyImage fullPath = " + fullPath);
    LoadingManager.getInstance().dismissLoading();
    // Stored in both branches, so the next save sends fullPath whatever the type; only the preview
    // source differs.
    this.avatarUrl = fullPath;
    // Type 1 previews the local file; any other type loads fullPath.
    if (type == 1) {
      ImageLoader2.loadAvatar(this, ivHead, file.getAbsolutePath());
    } else {
      ImageLoader2.loadAvatar(this, ivHead, fullPath);
    }
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void setProfile(AccountBean accountBean) {
    if (accountBean != null) {
      this.avatarUrl = accountBean.getAvatar();
      ImageLoader2.loadAvatar(this, ivHead, accountBean.getAvatar());

      tvId.setText(String.valueOf(accountBean.getUserId()));
      // A null or empty nickname becomes an empty field rather than showing null.
      etNickName.setText(TextUtils.isEmpty(accountBean.getNickname()) ? "" : accountBean.getNickname());

      // A gender other than 1 or 2 leaves the tvGender label unchanged, but the value is still
      // copied into gender and sent back on save.
      if (accountBean.getGender() == 1) {
        tvGender.setText("Male");
      } else if (accountBean.getGender() == 2) {
        tvGender.setText("Female");
      }
      this.gender = accountBean.getGender();
      tvBirthday.setText(TextUtils.isEmpty(accountBean.getBirthday()) ? "" : accountBean.getBirthday());
      etEmail.setText(!TextUtils.isEmpty(accountBean.getEmail()) ? accountBean.getEmail() : "");
      // saveProfile reads this to decide whether the email must pass validation.
      emailRegistered = accountBean.isEmailRegister();
    }
  }

  @Override
  public void setUpdate() {
    // Closes the screen; nothing on it is refreshed first.
    this.finish();
  }

  @Override
  public void hideEmptyErrorView() {
    ErrorViews.hideEmptyError(this);
  }

  @Override
  public void hideLoadingDialog() {
    ErrorViews.clearErrorView(this);
  }

  @Override
  public void showEmptyErrorView(String title, String message) {
    ErrorViews.showErrorDetail(this, title, message);
  }

  @Override
  public void showLoadingDialog() {
    ErrorViews.showEmptyError(this);
  }

  @Override
  public void showMessage(int messageId) {
    ErrorViews.showMessageByCode(this, messageId);
  }

  public void showLoadingDialog(int messageId) {
    ErrorViews.showEmptyErrorCode(this, messageId);
  }

  @Override
  public void showMessage(String message) {
    ErrorViews.showMessage(this, message);
  }

  @Override
  public void showMessage(String message, int type) {
    ErrorViews.showMessageIfNeeded(this, message, type);
  }

  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      // The listener is set again on every tap before show, and both choices go to this activity's
      // single photoPicker.
      case R.id.clHead:
        avatarDialog.setPhotoSelectListener(new PhotoSelectDialog.PhotoSelectListener() {
          @Override
          public void onCancel() {
          }

          @Override
          public void onPhotograph() {
            getPhotoPicker(MineEditUIActivity.this).openCamera(MineEditUIActivity.this);
          }

          @Override
          public void onPhotoAlbum() {
            getPhotoPicker(MineEditUIActivity.this).pickImage();
          }
        }).show();
        break;
      case R.id.tvGender:
        genderDialog.setListener(new GenderDialog.GenderListener() {
          @Override
          public void onCancel() {

          }

          @Override
          public void onMale() {
            // Only the field and the label change here; nothing is sent until Save is tapped.
            gender = 1;
            tvGender.setText("Male");
          }

          @Override
          public void onFemale() {
            gender = 2;
            tvGender.setText("Female");
          }
        }).show();
        break;
      case R.id.tvBirthday:
        birthdayPicker.show();
        break;
      case R.id.tvSave:
        saveProfile();
        break;
      default:
        break;
    }
  }

  /**
   * Shows the upload indicator, then compresses and uploads the picked image.
   */
  private Unit onImageSelected(Uri uri, Integer requestCode) {
    // This indicator is ended by setModifyImage(), by getErrorView(), by onError() during
    // compression, or here when the image has no local file.
    LoadingManager.getInstance().showLoading(this, "Uploading");
    // A URI with no backing file gives null, which is handled below. Compression needs a file
    // path.
    File imageFile = UriUtils.uri2File(uri);
    if (imageFile == null) {
      LoadingManager.getInstance().dismissLoading();
      return null;
    }
    compressAndUpload(imageFile.getAbsolutePath(), requestCode);
    return null;
  }

  // Luban filter that returns true only for a non-empty path that does not end in .gif, ignoring
  // case. For example, "a.jpg" gives true, "b.GIF" gives false and "" gives false.
  public static boolean isNotGif(String path) {
    return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
  }

  // Luban does not compress files under the ignoreBy size of 100 KB or paths the filter rejects,
  // such as GIFs. onSuccess still receives a file to upload in those cases.
  public final void compressAndUpload(String imagePath, int requestCode) {
    // Compress the image (GIFs excluded) and upload the result
    Luban.with(this)
        .load(imagePath)
        .ignoreBy(100)
        .filter(MineEditUIActivity::isNotGif)
        .setCompressListener(new OnCompressListener() {
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            // Only the image bounds are decoded into options, so no pixel memory is allocated. The
            // upload goes ahead either way.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // The requestCode from the picker is passed to the presenter unchanged.
            mPresenter.uploadAvatar(file, requestCode);
          }

          @Override
          public void onError(Throwable e) {
            // If compression fails, the indicator ends with no upload and no message.
            LoadingManager.getInstance().dismissLoading();
          }
        }).launch();
  }

  public final void loadCameraIcon() {
    ImageLoaderKt.loadLocalImage(ivCamera, "novel_now_ic_profile_camera");
  }

  public final void saveProfile() {
    // requireNonNull throws if the field has no text object. Because of trim, a nickname made only
    // of spaces counts as empty.
    String nickName = Objects.requireNonNull(etNickName.getText()).toString().trim();
    String email = Objects.requireNonNull(etEmail.getText()).toString().trim();
    // Sends the displayed text: the value stored in the profile, or after a pick the birthdayText
    // form of day, month and year.
    String birthday = tvBirthday.getText().toString().trim();
    if (TextUtils.isEmpty(nickName)) {
      UiUtils.showToast(getString(R.string.novel_now_write_your_email_name));
      return;
    }
    // The email is checked only when it is not already registered; a registered account saves
    // whatever the field holds, even empty text.
    if (!emailRegistered && !StringHelper.isValidEmail(email)) {
      UiUtils.showToast(getString(R.string.novel_now_app_email_is_incorrect));
      return;
    }
    mPresenter.saveProfile(this, this.avatarUrl, nickName, this.gender, birthday, email);
  }

  public final void initBirthdayPicker() {
    int minYearValue = 1900;
    Calendar minDate = Calendar.getInstance();
    // Month 0 is January, so the earliest date that can be picked is 1 Jan 1900.
    minDate.set(minYearValue, 0, 1);

    Calendar maxDate = Calendar.getInstance();
    // Re-sets today's date on a calendar already set to now, so the range ends today and keeps the
    // current time of day.
    maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));

    Calendar startDate = Calendar.getInstance();
    // The picker first opens on 1 Jan 1995.
    startDate.set(1995, 0, 1);

    // Six column flags with only the first three on, and all six labels blank.
    DatePickerBuilder builder = new DatePickerBuilder(this, this::onBirthdaySelected)
        .setType(new boolean[] {true, true, true, false, false, false})
        .setCancelText("Cancel")
        .setSubmitText("Done")
        .setItemTextSize(18)
        .setTextSize(18)
        .setDividerColor(ContextCompat.getColor(this, R.color.novel_now_dialog_birthday_divider))
        .setCenterTextColor(ContextCompat.getColor(this, R.color.novel_now_dialog_birthday_select_text_color))
        .setCancelColor(ContextCompat.getColor(this, R.color.novel_now_dialog_birthday_select_cancel_color))
        .setSubmitColor(ContextCompat.getColor(this, R.color.novel_now_dialog_birthday_select_submit_color))
        .setBgColor(ContextCompat.getColor(this, R.color.novel_now_white))
        .setLineSpacingMultiplier(2.3f)
        .setDateRange(minDate, maxDate)
        .setCurrentDate(startDate)
        .setCancelable(true)
        .setLabels("", "", "", "", "", "");
    birthdayPicker = builder.build();
    Dialog dialog = birthdayPicker.createDialog();
    // The styling applies only when createDialog returns a dialog; otherwise the picker keeps its
    // defaults.
    if (dialog != null) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT,
          Gravity.BOTTOM);
      params.leftMargin = 0;
      params.rightMargin = 0;
      // Full-width params with bottom gravity make the picker span the screen along its bottom
      // edge.
      birthdayPicker.getView().setLayoutParams(params);
      Window window = dialog.getWindow();
      if (window != null) {
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        window.setGravity(Gravity.BOTTOM);
        // The picker slides in with the given animation, sits at the bottom and dims the screen
        // behind it to 0.3.
        window.setDimAmount(0.3f);
      }
    }
  }

  private void onBirthdaySelected(Date date, View v) {
    birthDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
    AppLog.d("onTimeSelect::" + birthDate);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);
    // Calendar months start at 0, so 1 is added. For 1 Jan 1995 this builds "1, " +
    // MonthFormatter.format(1) + ", 1995".
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    birthdayText = day + ", " + MonthFormatter.format(month) + ", " + year;
    // This label is what saveProfile later sends as the birthday.
    tvBirthday.setText(birthdayText);
    AppLog.d("onTimeSelect year::" + year + ", month::" + month + ", day::" + day);
    AppLog.d("onTimeSelect birthday::" + birthdayText);
  }
}
