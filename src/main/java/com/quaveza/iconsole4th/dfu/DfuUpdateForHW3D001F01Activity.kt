/*
 * Lets the user choose how a device firmware update proceeds, then hands off to
 * DfuUpdateProgressActivity. The device details that arrive in the launching intent are passed on
 * through closeConnectView. The normal button forwards them as they are. The model-specific button
 * first shows a warning and, once confirmed, also forwards a preferred firmware version. The
 * action-bar back button cancels the BLE peripheral connection and finishes with RESULT_CANCELED
 * without opening the progress screen.
 */
package com.quaveza.iconsole4th.dfu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import quaveza.ble4th.BLEManager

import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity

class DfuUpdateForHW3D001F01Activity: BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_dfu_update_for_hw3_d001_f01)
    setupActionbar()
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    // With the safe call, a layout that lacks this button simply gets no listener.
    findViewById<Button>(R.id.btnNormalUpdate)?.setOnClickListener {
      closeConnectView(Activity.RESULT_OK)
    }
    findViewById<Button>(R.id.btnAdidasAvus10501btC21x)?.setOnClickListener {
      // Only the positive dialog button continues, passing "05" as the preferred firmware version;
      // the negative button does nothing and leaves the user on this screen.
      AlertDialog.Builder(mContext)
        .setTitle(R.string.str_warning)
        .setMessage(getString(R.string.str_reebok_firmware_update__only_apply_to_c_21x_sprint_bike_do_not_update_if_not_the_certain_model))
        .setPositiveButton(getString(R.string.str_reebok_firmware_update__yes_please_let_me_update)) { _, _ ->
          closeConnectView(Activity.RESULT_OK, "05")
        }
        .setNegativeButton(getString(R.string.str_reebok_firmware_update__no_i_m_good)) { _, _ ->  }
        .show()
    }
  }
  override fun onResume() {
    super.onResume()
  }

  override fun onStop() {
    super.onStop()
  }

  // ==============================================================================
  // implement functions
  // ==============================================================================
  private fun setupActionbar() {
    // The !! throws if the activity's theme provides no support action bar.
    val ab = this.supportActionBar!!
    ab.setDisplayShowHomeEnabled(false)
    ab.setDisplayShowTitleEnabled(false)
    val abLayout = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null)
    ab.customView = abLayout
    ab.setDisplayShowCustomEnabled(true)

    /** Actionbar view functionality */
    val txvTitle = abLayout.findViewById<TextView>(R.id.txvTitle)!!
    val ib1 = abLayout.findViewById<ImageButton>(R.id.ibLeft)!!
    val ib2 = abLayout.findViewById<ImageButton>(R.id.ibRight1)!!

    txvTitle.setText(R.string.pageTitleUpdateDevice)
    ib1.setImageResource(R.drawable.ic_arrow_left)
    // INVISIBLE keeps the right button's space in the layout, so the title does not shift.
    ib2.visibility = View.INVISIBLE
    ib1.setOnClickListener {
      // No progress screen takes over on cancel, so the BLE connection is dropped here before
      // closing.
      BLEManager.getInstance().cancelPeripheralConnection()
      closeConnectView(Activity.RESULT_CANCELED)
    }
  }

  /**
   * Copies the hwVer, fwVer, macAddress, deviceName and bluetoothDevice extras from the launching
   * intent. A missing extra is forwarded as null. The progress screen starts only for RESULT_OK,
   * and the activity always finishes.
   */
  private fun closeConnectView(resultCode: Int, preferredFirmwareVersion: String? = null) {
    val intent = Intent(mContext, DfuUpdateProgressActivity::class.java)
      .putExtra("hwVer", this.intent.getStringExtra("hwVer"))
      .putExtra("fwVer", this.intent.getStringExtra("fwVer"))
      .putExtra("macAddress", this.intent.getStringExtra("macAddress"))
      .putExtra("deviceName", this.intent.getStringExtra("deviceName"))
      .putExtra("bluetoothDevice", this.intent.getParcelableExtra<Parcelable>("bluetoothDevice"))
    // The extra is added only when given, so the normal path sends no preferredFirmwareVersion key
    // at all.
    if (preferredFirmwareVersion != null) intent.putExtra("preferredFirmwareVersion", preferredFirmwareVersion)
    // The result is set before finish() so the caller receives this code.
    this.setResult(resultCode)
    if (resultCode == Activity.RESULT_OK) {
      mContext.startActivity(intent)
    }
    finish()
  }
}
