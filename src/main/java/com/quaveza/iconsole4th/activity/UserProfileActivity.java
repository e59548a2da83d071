/*
 * Shows and edits the signed-in user's profile, including avatar, name, birthday, height, weight,
 * gender and region. It also handles the privacy agreement, linked fitness-service accounts,
 * Health Connect, logout and account deletion. loadValues copies the stored UserProfile into the
 * m* fields, and each picker or dialog changes one field and then calls setValues. setValues
 * redraws the header and list and then calls saveValues, which writes the profile locally and
 * posts it to the cloud. Every edit is therefore saved at once, and so is opening the page,
 * because onCreate ends with setValues.
 */
package com.quaveza.iconsole4th.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.third_party_auth.FitbitAuthActivity;
import com.quaveza.iconsole4th.activity.third_party_auth.HuaweiAuthActivity;
import com.quaveza.iconsole4th.activity.third_party_auth.StravaAuthActivity;
import com.quaveza.iconsole4th.activity.third_party_auth.WahooAuthActivity;
import com.quaveza.iconsole4th.adapter.UserProfileListAdapter;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.User;
import com.quaveza.iconsole4th.health.HealthConnectProvider;
import com.quaveza.iconsole4th.health.HealthSyncManager;
import com.quaveza.iconsole4th.health.HealthSyncPrefs;
import com.quaveza.iconsole4th.health.HealthSyncProvider;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.OnDoublePickerPickListener;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.interfaces.OnOptionPickListener;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.gson.JsonElement;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.matomo.sdk.extra.TrackHelper;

public class UserProfileActivity extends BaseActivity {

  /**
   * Request codes that let onActivityResult tell camera results from gallery results; both lead
   * into cropImage.
   */
  private static final int REQUEST_CAMERA = 10001;
  private static final int REQUEST_GALLERY = 10002;

  /**
   * Both showCamera and shwoGallery use startActivityForResult with these codes, so they must stay
   * distinct from each other.
   */
  private ListView lvProfileList;

  private TextView txvUsername;

  private RoundedImageView ivAvatar;

  private ImageView ivPrivacyAgreementMark;

  private ViewGroup layoutGDPR;

  private Button btnStrava;

  private Button btnFitbit;

  private Button btnWahoo;

  private Button btnHuawei;

  private Button btnHealthConnect;

  private ViewGroup layoutHealthConnect;

  private HealthSyncPrefs healthSyncPrefs;
  /**
   * Adapter for the profile rows; refreshList hands it the items list after each rebuild.
   */
  UserProfileListAdapter mListAdapter = null;
  /**
   * Rows backing the list, rebuilt from scratch by refreshList; its size also sets where the
   * account-deletion rows begin in onItemClick.
   */
  private final List<HashMap<String,Object>> items = new ArrayList<>();

  /**
   * Working copies of the profile, filled by loadValues, changed by the pickers and written back
   * by saveValues. Height is treated as centimetres and weight as kilograms, as the metric pickers
   * show.
   */
  Bitmap mAvatar = null;
  String mName = "";
  String mEmail = "";
  Date mBirth = new Date();
  int mGender = 0;
  double mHeight = 0d;
  double mWeight = 0d;
  String mRegion = "";

  /**
   * Profile object that saveValues writes into; loadValues sets it to the shared profile or to a
   * new UserProfile when none exists.
   */
  UserProfile mUserProfile = null;
  /**
   * Set when the avatar is tapped and never cleared here, so from then on every saveValues
   * rewrites the avatar file and uploads it again.
   */
  boolean bEditAvatarFlag = false;
  boolean bPrivacyAgreed = false;
  /**
   * Only refreshList sets this, and only to true, so once the required fields are complete, back
   * navigation stays allowed for this activity instance.
   */
  boolean bAllFieldsFilled = false;

  /**
   * Registered as a field initialiser so the launcher exists before the activity starts. When the
   * Health Connect permission screen returns, the provider checks whether access was granted and
   * the button's selected state is set to that result.
   */
  private final androidx.activity.result.ActivityResultLauncher<Intent> healthConnectPermissionLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          result -> {
            HealthSyncProvider provider = HealthSyncManager.INSTANCE.getHealthConnectProvider();
            if (provider instanceof HealthConnectProvider) {
              ((HealthConnectProvider) provider).connectIfPermitted(connected -> {
                if (btnHealthConnect != null) {
                  btnHealthConnect.setSelected(connected);
                }
                // The callback returns null to satisfy a function that returns nothing.
                return null;
              });
            }
          }
      );

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_profile);

    // Records a profile-view event with the app's analytics tracker.
    TrackHelper.track().event("user", "view").name("profile").with(App.getTracker());

    // Registered in onCreate, before the activity starts. A crop that fails or is cancelled is
    // ignored, and a successful one goes to onCropped.
    cropImage = this.registerForActivityResult(new CropImageContract(),
      new ActivityResultCallback<CropImageView.CropResult>() {
        @Override
        public void onActivityResult(CropImageView.CropResult it) {
          if (it.isSuccessful()) {
            onCropped(it.getUriContent());
          }
        }
    });

    lvProfileList = findViewById(R.id.lvProfileList);
    txvUsername = findViewById(R.id.txvUsername);
    ivAvatar = findViewById(R.id.ivAvatar);
    ivPrivacyAgreementMark = findViewById(R.id.ivPrivacyAgreementMark);
    layoutGDPR = findViewById(R.id.layoutGDPR);
    btnStrava = findViewById(R.id.btnStrava);
    btnFitbit = findViewById(R.id.btnFitbit);
    btnWahoo = findViewById(R.id.btnWahoo);
    btnHuawei = findViewById(R.id.btnHuawei);
    btnHealthConnect = findViewById(R.id.btnHealthConnect);
    layoutHealthConnect = findViewById(R.id.layoutHealthConnect);

    // OnClick EVENTS
    ivAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sets the flag before image selection starts, so the saveValues that follows the crop
        // stores and uploads the new avatar.
        bEditAvatarFlag = true;
        // Goes through the permission dispatcher so the permission check runs before selectImage.
        UserProfileActivityPermissionsDispatcher.selectImageWithPermissionCheck(UserProfileActivity.this);
      }
    });
    txvUsername.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        showEnterNameDialog();
      }
    });

    mListAdapter = new UserProfileListAdapter(mContext);
    lvProfileList.setAdapter(mListAdapter);
    lvProfileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // These positions must match the order in which refreshList adds rows: birthday, height,
        // weight, gender, region. Position 5, the login type row, matches no case and is not past
        // items.size(), so tapping it does nothing.
        switch(position){
          case 0:
            showBirthdayPicker();
            break;
          case 1:
            showHeightPicker();
            break;
          case 2:
            showWeightPicker();
            break;
          case 3:
            showChooseGenderDialog();
            break;
          case 4:
            showRegionPicker();
            break;
        }

        // Rows past the profile items trigger account deletion
        if(position >= items.size()) {
          new AlertDialog.Builder(mContext)
            .setMessage(R.string.str_proceed_to_delete_account)
            .setPositiveButton(R.string.str_confirm_to_delete_account, (d,i)->{
              // The stored login type decides the flow. For type 4, the deletion response is
              // awaited, local tokens and the database are cleared, and the user is logged out
              // after confirming. For any other type, the request is sent without a callback and
              // the user is told to confirm by email.
              if(getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getInt("LOGIN_TYPE", 0) == 4) {
                CloudControl.deleteAccount(new BSCallback() {
                  @Override
                  public void onSuccess(JsonElement jElm) {
                    // Tokens are blanked and saved before the shared profile is invalidated, so
                    // any profile read again afterwards has no tokens.
                    UserProfile.getUserProfile().setBsToekn("");
                    UserProfile.getUserProfile().setBsRenewToken("");
                    UserProfile.getUserProfile().save();
                    UserProfile.invalidateSharedProfile();
                    RDBDatabase.clearDatabase();

                    new AlertDialog.Builder(mContext)
                      .setMessage(getString(R.string.str_your_account_has_deleted))
                      .setPositiveButton(R.string.strOK, (_d,_i)->{
                        // Logout is posted to the UI thread because it starts a new activity and
                        // finishes this one.
                        runOnUiThread(UserProfileActivity.this::doLogout);
                      })
                      .create().show();
                  }

                  @Override
                  public void onError(String errMsg) {
                    toast(errMsg);
                  }
                });
              }else {
                CloudControl.deleteAccount(null);
                new AlertDialog.Builder(mContext)
                  .setMessage(R.string.str_please_check_your_email_to_confirm_delete)
                  .setPositiveButton(R.string.strOK, (_d,_i)->{
                  })
                  .create().show();
              }
            })
            .setNegativeButton(R.string.str_cancel_delete_account, (d,i)->{})
            .create().show();
        }
      }
    });
    // GDPR
    bPrivacyAgreed = (UserProfile.getUserProfile().getPrivacy_policy() == 1);
    // A user who has agreed just opens the policy page in a browser. Otherwise a dialog offers the
    // policy, agreement or refusal. Agreeing stores 1, saveValues pushes that value to the cloud,
    // and refreshList marks the agreement and may unlock back navigation.
    layoutGDPR.setOnClickListener(v -> {
      if(bPrivacyAgreed){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy_policy.html"));
        startActivity(intent);
      }
      else{
        new AlertDialog.Builder(mContext)
          .setMessage(R.string.msg_membership_agree_our_privacy_term)
          .setNeutralButton(R.string.str_membership_privacy_detail, (_d, _i)->{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy_policy.html"));
            startActivity(intent);
          })
          .setPositiveButton(R.string.strYes, (d, i) -> {
            bPrivacyAgreed = true;
            UserProfile.getUserProfile().setPrivacy_policy(1);
            saveValues();
            refreshList();
          })
          .setNegativeButton(R.string.strNo, (d, i) -> {
            // do nothing
          })
          .create().show();
      }
    });
    // For each linked-service button, selected means linked. Tapping a selected button clears it
    // at once and asks the cloud to drop the stored refresh token, without waiting for a result.
    // Tapping an unselected one opens that service's sign-in activity, and onResume re-reads the
    // link state afterwards.
    btnStrava.setOnClickListener(v->{
      if(btnStrava.isSelected()) {
        btnStrava.setSelected(false);
        CloudControl.deleteStravaRefreshToken(UserProfile.getUserProfile().getBsToekn(), null);
      }else{
        Intent intent = new Intent(mContext, StravaAuthActivity.class);
        startActivity(intent);
      }
    });
    btnFitbit.setOnClickListener(v->{
      if(v.isSelected()){
        v.setSelected(false);
        CloudControl.deleteFitbitRefreshToken(UserProfile.getUserProfile().getBsToekn(), null);
      }else{
        Intent intent = new Intent(mContext, FitbitAuthActivity.class);
        startActivity(intent);
      }
    });
    // The Wahoo and Huawei buttons may be absent from the layout, so their listeners are only
    // attached when the views exist.
    if(btnWahoo != null) {
      btnWahoo.setOnClickListener(v -> {
        if (btnWahoo.isSelected()) {
          btnWahoo.setSelected(false);
          CloudControl.deleteWahooRefreshToken(null);
        } else {
          Intent intent = new Intent(mContext, WahooAuthActivity.class);
          startActivity(intent);
        }
      });
    }
    if(btnHuawei != null) {
      btnHuawei.setOnClickListener(v -> {
        if (v.isSelected()) {
          v.setSelected(false);
          CloudControl.deleteHuaweiRefreshToken(null);
        } else {
          Intent intent = new Intent(mContext, HuaweiAuthActivity.class);
          startActivity(intent);
        }
      });
    }

    // Health Connect (Google)
    setupHealthConnect();

    // Order matters here: the fields must be loaded before setValues draws and saves them.
    loadValues();
    setValues();
    setupInitActionbar();
  }

  /**
   * Reads the SDK status once. Status 0 hides the whole section. Any other value shows it, and the
   * button's initial state comes from the stored connection flag.
   */
  private void setupHealthConnect() {
    healthSyncPrefs = new HealthSyncPrefs(this);
    int sdkStatus = HealthConnectProvider.Companion.getSdkStatus(this);

    if (sdkStatus == 0) {
      // Hide the entire Health Connect section
      if (layoutHealthConnect != null) {
        layoutHealthConnect.setVisibility(View.GONE);
      }
      return;
    }

    // Show the Health Connect section
    if (layoutHealthConnect != null) {
      layoutHealthConnect.setVisibility(View.VISIBLE);
    }

    if (btnHealthConnect != null) {
      btnHealthConnect.setSelected(healthSyncPrefs.isHealthConnectConnected());
      // The tap handler uses sdkStatus as captured at setup, so a status change while the activity
      // is open is not seen until onCreate runs again.
      btnHealthConnect.setOnClickListener(v -> {
        // Disconnecting clears the button before calling the provider, so the button shows
        // unlinked even if no provider exists.
        if (btnHealthConnect.isSelected()) {
          btnHealthConnect.setSelected(false);
          HealthSyncProvider provider = HealthSyncManager.INSTANCE.getHealthConnectProvider();
          if (provider != null) {
            provider.disconnect();
          }
        } else {
          // With status 1 the button opens the Health Connect store listing. If no app handles the
          // market scheme, starting it throws and the web listing is opened instead.
          if (sdkStatus == 1) {
            // Open Health Connect in the Play Store
            try {
              startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse("market://details?id=com.google.android.apps.healthdata")));
            } catch (Exception e) {
              startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.healthdata")));
            }
          } else {
            // Launch permission request
            try {
              // Any other status requests permissions through the launcher. The result then
              // arrives in the launcher callback, not here.
              HealthSyncProvider provider = HealthSyncManager.INSTANCE.getHealthConnectProvider();
              if (provider instanceof HealthConnectProvider) {
                HealthConnectProvider hcProvider = (HealthConnectProvider) provider;
                Intent permissionIntent = hcProvider.createPermissionRequestIntent(this);
                healthConnectPermissionLauncher.launch(permissionIntent);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      });
    }
  }

  @Override
  public void onBackPressed() {
    // Back navigation, including the action bar's left arrow, is refused with a prompt until
    // refreshList has seen agreement, height, weight and birthday all set.
    if(!bAllFieldsFilled) {
      new AlertDialog.Builder(mContext)
        .setMessage(R.string.msg_membership_please_fill_in_all_data)
        .setPositiveButton(R.string.strYes, (d, i) -> {
          // do nothing
        })
        .create().show();
    }
    else {
      super.onBackPressed();
    }
  }
  @Override
  public void onResume() {
    super.onResume();
    // Each query marks its button selected when the response text contains the expected token key.
    // Errors are ignored, and no response ever clears a button, so unlinking happens only in the
    // click handlers.
    CloudControl.getStravaRefreshToken(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
      @Override
      public void onSuccess(JsonElement jElm) {
        if(jElm.toString().contains("strava_refresh_token"))
          btnStrava.setSelected(true);
      }

      @Override
      public void onError(String errMsg) {
      }
    });
    CloudControl.getFitbitRefreshToken(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
      @Override
      public void onSuccess(JsonElement jElm) {
        if(jElm.toString().contains("fitbit_refresh_token"))
          btnFitbit.setSelected(true);
      }

      @Override
      public void onError(String errMsg) {
      }
    });
    CloudControl.getWahooRefreshToken(new BSCallback() {
      @Override
      public void onSuccess(JsonElement jElm) {
        if (jElm.toString().contains("wahoo_refresh_token"))
          btnWahoo.setSelected(true);
      }

      @Override
      public void onError(String errMsg) {
      }
    });
    CloudControl.getHuaweiRefreshToken(new BSCallback() {
      @Override
      public void onSuccess(JsonElement jElm) {
        if(jElm.toString().contains("huawei_refresh_token"))
          btnHuawei.setSelected(true);
      }

      @Override
      public void onError(String errMsg) {
      }
    });

    // Refresh Health Connect state
    if (btnHealthConnect != null && healthSyncPrefs != null) {
      btnHealthConnect.setSelected(healthSyncPrefs.isHealthConnectConnected());
    }
  }

  /**
   * Replaces the action bar with a custom view: a back arrow, a logout button and a scanner
   * button.
   */
  private void setupInitActionbar(){
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    LayoutInflater mInflater = LayoutInflater.from(this);
    View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);
    actionBar.setCustomView(mCustomView);
    actionBar.setDisplayShowCustomEnabled(true);
    TextView txvTitle=(TextView)mCustomView.findViewById(R.id.txvTitle);
    ImageButton ibLeft=(ImageButton)mCustomView.findViewById(R.id.ibLeft);
    ImageButton ibRight1=(ImageButton)mCustomView.findViewById(R.id.ibRight1);
    ImageButton ibRight2=(ImageButton)mCustomView.findViewById(R.id.ibRight2);


    txvTitle.setText(R.string.strPageTitleMembership);
    ibLeft.setImageResource(R.drawable.selector_btn_left_arrow);
    ibRight1.setImageResource(R.drawable.ic_logout);
    ibRight2.setImageResource(R.drawable.ic_navbar_qrcode_scan_wh);

    ibLeft.setOnClickListener(v -> onBackPressed());
    // Without a token the logout button is hidden. The scanner button is made visible only when a
    // token exists; otherwise it keeps the layout's own visibility.
    if(!UserProfile.getUserProfile().hasToken())
      ibRight1.setVisibility(View.INVISIBLE);
    ibRight1.setOnClickListener(v -> doLogout());
    if(!UserProfile.getUserProfile().hasToken())
      ibRight1.setVisibility(View.INVISIBLE);
    else
      ibRight2.setVisibility(View.VISIBLE);
    // The scanner also goes through the permission dispatcher before startBarcodeActivity runs.
    ibRight2.setOnClickListener(v ->
      UserProfileActivityPermissionsDispatcher.startBarcodeActivityWithPermissionCheck(UserProfileActivity.this)
    );
  }

  /**
   * Clears tokens, local database, flow state, saved avatar and stored login data, and signs out
   * of Facebook login if a session exists. It then opens the login screen as the root of a new
   * task, so back cannot return to this profile.
   */
  private void doLogout(){
    TrackHelper.track().event("user", "logout").with(App.getTracker());
    UserProfile.getUserProfile().setBsToekn("");
    UserProfile.getUserProfile().setBsRenewToken("");
    UserProfile.getUserProfile().save();
    UserProfile.invalidateSharedProfile();
    RDBDatabase.clearDatabase();
    FlowControl.renewInstance();

    // Remove saved avatar
    File file = new File(getFilesDir(), "userAvatar.jpg");
    file.delete();

    // Clear saved login type
    getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit().putInt("LOGIN_TYPE", 0).commit();
    // commit writes the preferences synchronously, so the cleared values are on disk before the
    // login screen starts.
    getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit().putString("KEY_USER_UUID",null).commit();

    if (AccessToken.getCurrentAccessToken() != null) {
      LoginManager.getInstance().logOut();
    }

    // Return to the Login page
    Intent it = new Intent(mContext, LoginActivity.class);
    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(it);
    finish();
  }

  public void startBarcodeActivity(){
    Intent it = new Intent(mContext, BarcodeScanActivity.class);
    mContext.startActivity(it);
  }

  /**
   * The title and value strings are rebuilt every time, so the list follows the current m* fields.
   * An empty or null region shows the device locale's country name instead of a stored code.
   */
  private void refreshList(){
    items.clear();
    // USER INFO
    String birthString = "";
    String regionString;
    java.text.DateFormat df = DateFormat.getDateInstance();
    if (mBirth != null)
      birthString = df.format(mBirth);
    regionString = mRegion;
    if(mRegion == null || mRegion.length() == 0)
      regionString = getResources().getConfiguration().locale.getDisplayCountry();
    items.add(makeMap(R.drawable.ic_birth, getString(R.string.str_day_of_birth), birthString));
    items.add(makeMap(R.drawable.ic_heigh, getString(R.string.str_height), User.Height.getReadableString(mHeight)));
    items.add(makeMap(R.drawable.ic_weigh, getString(R.string.str_weight), User.Weight.getReadableString(mWeight)));
    items.add(makeMap(R.drawable.ic_gender, getString(R.string.str_gender), User.Gender.getReadableString(mGender)));
    items.add(makeMap(R.drawable.ic_region, getString(R.string.str_region), regionString));
    // The sixth row shows the raw stored login type number with icon id 0. It is not one of the
    // editable positions in onItemClick.
    items.add(makeMap(0, getString(R.string.str_login_type), ""+getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getInt("LOGIN_TYPE", 0)));
    mListAdapter.setItems(items);
    mListAdapter.notifyDataSetChanged();
    if(bPrivacyAgreed)
      ivPrivacyAgreementMark.setSelected(true);
    // Gender and region are not part of the completeness check; only privacy agreement, a positive
    // height and weight, and a non-null birthday are.
    if(bPrivacyAgreed && mHeight > 0 && mWeight > 0 && mBirth != null)
      bAllFieldsFilled = true;
  }

  /**
   * Wraps one row as a map with the keys Icon, Title and Value.
   */
  private HashMap<String,Object> makeMap(int imgResId, String title, String value){
    HashMap<String,Object> map = new HashMap<>();
    map.put("Icon", imgResId);
    map.put("Title", title);
    map.put("Value", value);
    return map;
  }

  /**
   * Every edit funnels through here. The avatar view is only replaced when a bitmap exists, so a
   * failed decode keeps the old image on screen. A null name becomes the text "Name", and that
   * text is then saved as the name.
   */
  protected void setValues(){

    if(mAvatar != null)
      ivAvatar.setImageBitmap(mAvatar);
    if(mName == null)
      mName = "Name";
    txvUsername.setText(mName);

    refreshList();

    saveValues();
  }

  /**
   * BitmapFactory.decodeFile returns null when the avatar file does not exist, which leaves
   * mAvatar null and the default image in place.
   */
  private void loadValues() {
    // AVATAR
    File file = new File(getFilesDir(), "userAvatar.jpg");
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    mAvatar = BitmapFactory.decodeFile(file.getPath(), options);
    // USER INFO
    UserProfile up=UserProfile.getUserProfile();
    if(up != null) {
      mUserProfile = up;
      mName = mUserProfile.getName();
      mEmail = mUserProfile.getEmail();
      mBirth = mUserProfile.getBirthday();
      mGender = mUserProfile.getGender();
      mHeight = mUserProfile.getHeight();
      mWeight = mUserProfile.getWeight();
      mRegion = mUserProfile.getRegion();
    }else{
      mUserProfile = new UserProfile();
    }
  }

  /**
   * Writes local state first and then sends the same values to the cloud, with a null callback, so
   * errors are not reported.
   */
  private void saveValues() {


    // Save Avatar
    if(mAvatar != null && bEditAvatarFlag == true) {
      try {
        File file = new File(getFilesDir(), "userAvatar.jpg");
        FileOutputStream out = new FileOutputStream(file);
        mAvatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Save User Info
    if(mUserProfile != null){
      mUserProfile.setName(mName);
      mUserProfile.setEmail(mEmail);
      mUserProfile.setBirthday(mBirth);
      mUserProfile.setGender(mGender);
      mUserProfile.setHeight(mHeight);
      mUserProfile.setWeight(mWeight);
      mUserProfile.setRegion(mRegion);
      mUserProfile.save();
    }

    // Cloud
    String bsToken=UserProfile.getUserProfile().getBsToekn();
    String countryCode= getResources().getConfiguration().locale.getCountry();
    String birthdayString="";
    if(mBirth!=null){
      SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      birthdayString = dateformat.format(mBirth);
    }
    Map<String,Object> profileParams=new HashMap<>();
    profileParams.put("name",mName);
    profileParams.put("birthday",birthdayString);
    profileParams.put("gender",mGender);
    // The region code is sent as stored, so it may be empty even though the list shows a locale
    // country.
    profileParams.put("country_code",mRegion);
    // Height is truncated to whole units, for example 175.9 becomes "175". Weight is multiplied by
    // 1000 first, for example 72.5 becomes "72500".
    profileParams.put("height",""+(int)mHeight);
    profileParams.put("weight",""+(int)(mWeight*1000));
    profileParams.put("privacy_policy", UserProfile.getUserProfile().getPrivacy_policy());
    profileParams.put("timezone", TimeZone.getDefault().getID());

    CloudControl.saveUserProfile(bsToken,profileParams,null);

    // Save Avatar
    if(mAvatar != null && bEditAvatarFlag == true) {
      File file = new File(App.getAppContext().getFilesDir(), "userAvatar.jpg");
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      Bitmap bm= BitmapFactory.decodeFile(file.getPath(), options);
      CloudControl.saveUserPicture(bsToken,bm,null);
    }
  }

  /**
   * Starts cropping with no source URI, leaving the choice of image to the cropper's own picker.
   */
  void selectImage() {
    cropImage(null);
  }

  void showCamera() {
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    startActivityForResult(cameraIntent, REQUEST_CAMERA);
  }

  void shwoGallery() {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(intent, getString(R.string.strGallery)), REQUEST_GALLERY);
  }

  protected void showEnterNameDialog(){
    final AlertDialog.Builder alert_book_pause = new AlertDialog.Builder(mContext);
    LayoutInflater layoutInflater = mContext.getLayoutInflater();
    View dialog_content = layoutInflater.inflate(R.layout.layout_dialog_edittext, null);
    final EditText edittext = (EditText) dialog_content.findViewById(R.id.edittext);
    alert_book_pause.setTitle(R.string.msgEnterYourName);
    alert_book_pause.setView(dialog_content).setPositiveButton(R.string.strOK, (d, i) -> {

      if(edittext != null && edittext.getText() != null) {
        mName = edittext.getText().toString();
      }

      setValues();

    }).setNegativeButton(R.string.strCancel, (d, i) -> {
      d.dismiss();
    });
    AlertDialog ad = alert_book_pause.create();
    ad.show();
  }

  /**
   * With no birthday, the picker opens at today's month and day, five years back.
   */
  protected void showBirthdayPicker(){

    Calendar cal = Calendar.getInstance();
    int current_year = cal.get(Calendar.YEAR);
    int max_birthday_year = current_year - 5;

    if(mBirth != null)
      cal.setTime(mBirth);
    else
      cal.set(Calendar.YEAR, current_year - 5);
    int birth_year = cal.get(Calendar.YEAR);
    int birth_month = cal.get(Calendar.MONTH);
    int birth_day = cal.get(Calendar.DAY_OF_MONTH);

    // The picked date gets the current time of day, because cal1 starts from now and only the
    // year, month and day are set.
    DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
      Calendar cal1 = Calendar.getInstance();
      cal1.set(year, month, dayOfMonth);
      mBirth = cal1.getTime();
      setValues();
    }, birth_year, birth_month, birth_day);

    // The same cal is reused, so the maximum date keeps cal's month, day and time but moves to the
    // year five years before now. For a stored birthday, that means the birth month and day in
    // that year.
    cal.set(Calendar.YEAR, max_birthday_year);
    dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
    dialog.show();

  }

  protected void showChooseGenderDialog(){
    final CharSequence[] items = {getString(R.string.strGenderFemale), getString(R.string.strGenderMale)};
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setTitle(R.string.msgChooseYourGender);
    // mGender doubles as the checked index, in the order female then male. A tap applies and saves
    // immediately, and OK only closes the dialog.
    builder.setSingleChoiceItems(items, mGender, (d, i) -> {
      mGender = i;
      setValues();
    });
    builder.setPositiveButton(getString(R.string.strOK), (d, i) -> {
      d.dismiss();
    });
    builder.show();
  }

  /**
   * The names and codes arrays must line up one to one, because the picked index from the names is
   * used to read the code.
   */
  protected void showRegionPicker(){
    final String[] coutry_names = getResources().getStringArray( R.array.country_name_list );
    final String[] country_codes = getResources().getStringArray( R.array.country_code_list );

    // If mRegion matches no code, the index passed stays at country_codes.length, one past the
    // last entry.
    int option_index = country_codes.length;
    for(int idx=0;idx<country_codes.length;idx++){
      if(country_codes[idx].equals(mRegion)){
        option_index = idx;
        break;
      }
    }
    showOptionsPicker(
      getString(R.string.str_select_your_region),
      coutry_names,
      option_index,
      new OnOptionPickListener() {
        @Override
        public void onOptionPicked(int index, String item) {
          mRegion = country_codes[index];
          setValues();
        }
      }
    );
  }

  protected void showHeightPicker(){

    // Metric height is clamped to 100..230 cm to seed the picker, and the picked index is an
    // offset from 100. For example, a stored 0 opens at index 0, and picking index 75 stores 175.
    if(UserProfile.getUserProfile().getUnit() == UserProfile.UNIT_METRIC){
      double tmpH = mHeight;
      if(tmpH < 100)
        tmpH = 100;
      else if(tmpH > 230)
        tmpH = 230;
      showNumberPicker(
        getString(R.string.msgSelectYourHeight),
        String.format("(%s)",getString(R.string.strUnitCM)),
        100,
        230,
        1,
        (int)(tmpH - 100),
        new OnNumberPickListener() {
          @Override
          public void onNumberPicked(int index, Number item) {
            mHeight = 100 + index;
            // set values
            setValues();
          }
        }
      );
    }else{
      String[] opt1Items = new String[]{
        "3'", "4'", "5'", "6'", "7'", "8'"
      };
      String[] opt2Items = new String[]{
        "0\"", "1\"", "2\"", "3\"", "4\"", "5\"",
        "6\"", "7\"", "8\"", "9\"", "10\"", "11\""
      };
      // Imperial height is split into feet and inches from whole inches. For example, if cm2inch
      // gives 68, that is 5 feet 8 inches, so the feet index is 5 - 3 = 2 because the list starts
      // at 3 feet.
      int inch = (int) UnitUtil.cm2inch(mHeight);
      int def_opt1 = (inch/12);
      int def_opt2 = (inch%12);
      showDobulePicker(
        getString(R.string.msgSelectYourHeight),
        null,
        opt1Items,
        def_opt1 - 3,
        opt2Items,
        def_opt2,
        new OnDoublePickerPickListener() {
          @Override
          public void OnDoublePickerPicked(int opt1Index, String opt1Item, int opt2Index, String opt2Item) {
            // Turns the two indices back into whole inches. For example, indices 2 and 8 give (2 +
            // 3) * 12 + 8 = 68, which is then converted to cm.
            int inch_sel = ((opt1Index + 3) * 12) + opt2Index;
            mHeight = UnitUtil.inch2cm(inch_sel);
            setValues();
          }
        }
      );
    }

  }

  protected void showWeightPicker(){

    if(UserProfile.getUserProfile().getUnit() == UserProfile.UNIT_METRIC){

      // Metric weight is clamped to 40..140 kg for the initial position, and the picked index is
      // an offset from 40. For example, index 32 stores 72.0.
      double tmpW = mWeight;
      if (tmpW < 40)
        tmpW = 40;
      else if (tmpW > 140)
        tmpW = 140;

      showNumberPicker(
        getString(R.string.msgSelectYourWeight),
        String.format("(%s)", getString(R.string.strUnitKG)),
        40,
        140,
        1,
        (int) (tmpW - 40d),
        new OnNumberPickListener() {
          @Override
          public void onNumberPicked(int index, Number item) {
            mWeight = index + 40d;
            // set value
            setValues();
          }
        }
      );
    }else{

      // Pound weights are clamped to 87..300 and the index is an offset from 87. For example,
      // index 73 means 160 lbs, which is converted back to kg before storing.
      int lbs = (int)UnitUtil.kg2lbs(mWeight);
      if(lbs < 87)
        lbs = 87;
      else if(lbs > 300)
        lbs = 300;

      showNumberPicker(
        getString(R.string.msgSelectYourWeight),
        String.format("(%s)",getString(R.string.strUnitLBS)),
        87,
        300,
        1,
        lbs - 87,
        new OnNumberPickListener() {
          @Override
          public void onNumberPicked(int index, Number item) {
            mWeight = UnitUtil.lbs2kg(index + 87);
            // set values
            setValues();
          }
        }
      );

    }


  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful camera or gallery results are passed on, and both paths hand the returned
    // URI to the cropper.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_GALLERY)
        onSelectFromGalleryResult(data);
      else if (requestCode == REQUEST_CAMERA)
        onCaptureImageResult(data);
    }
  }

  private void onSelectFromGalleryResult(Intent data) {
    cropImage(data.getData());
  }

  private void onCaptureImageResult(Intent data) {
    cropImage(data.getData());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards permission results so the dispatcher can run the pending action.
    UserProfileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  // Image cropping
  ActivityResultLauncher<CropImageContractOptions> cropImage;

  /**
   * If the launcher has not been registered yet, the request is dropped without any effect.
   */
  private void cropImage(Uri url){
    CropImageOptions imageOptions = new CropImageOptions();
    CropImageContractOptions op = new CropImageContractOptions(url, imageOptions);
    if (cropImage != null)
      cropImage.launch(op);
  }

  /**
   * A URI that cannot be read leaves bitmap null. That clears mAvatar, so setValues keeps the old
   * image on screen and saveValues skips writing the avatar.
   */
  private  void onCropped(Uri imageUri){
    Bitmap bitmap=null;
    try {
      bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    mAvatar=bitmap;
    setValues();
  }


}
