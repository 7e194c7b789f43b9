/*
 * Runs a registration check before the app may be used. show reads stored config to decide whether
 * a valid registration exists, and otherwise opens the dialog built by showRegister. The machine
 * code shown to the user is held in a static field that show sets, so show must run before
 * showRegister. A registration code is the first six hex characters of the MD5 of the machine code
 * plus keyCode; it may be followed by a hex date code giving the expiry as days after a fixed base
 * date, and the whole code may be AES-encrypted. Results are saved through WebControl config keys,
 * and a refusal or failed check ends the process with System.exit.
 */
package com.briletec.gjy5cdlm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletec.gjy5cdlm.urlhttp.AESUtil;
import com.briletec.gjy5cdlm.urlhttp.WebControl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class RegistMachine {
    /**
     * When true, the saved registration is ignored and the dialog shows a new random ten-digit
     * code in place of the machine code; nothing shown here changes it from false.
     */
    private static boolean isShowEveryTime = false;
    /**
     * Set by show and read by showRegister, both to display it and to save it after a successful
     * registration.
     */
    private static String machineCode = "";

    /**
     * isComSpe and isLongCode are compared case-insensitively with "true"; any other text means
     * false, and null throws.
     */
    public static void show(final Activity context, String tips, final String keyCode, String isComSpe, String isLongCode) {
        // In this mode the machine code is six random digits saved under the config key
        // "machineCode", so it stays the same across launches until that config is cleared.
        // Otherwise it is derived from the device IDs by getUniqueId.
        if (isComSpe.toLowerCase().equals("true")) {
            machineCode = WebControl.getConfig(context, "machineCode", "");
            if ("".equals(machineCode)) {
                machineCode = getRandomString(6);
                WebControl.setConfig(context, "machineCode", machineCode);}
        } else {
            machineCode = getUniqueId(context);
        }
        if (!isShowEveryTime) {
            // final_date holds the Date.toString text saved by showRegister, which is parsed back
            // with the deprecated Date(String) constructor.
            if (!WebControl.getConfig(context, "final_date", "").equals("")) {
                // An expiry at or before now shows a notice that cannot be cancelled, and its
                // button reopens the registration dialog. A later expiry only shows a toast with
                // the date.
                if (new Date(WebControl.getConfig(context, "final_date", "")).compareTo(new Date()) <= 0) {
                    AlertDialog alert1 = new AlertDialog.Builder(context).create();
                    alert1.setMessage("您的注册码已经过期，请重新输入新的注册码");
                    alert1.setTitle("提示信息");
                    alert1.setCancelable(false);
                    alert1.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showRegister(context, tips, keyCode, isLongCode);
                        }
                    });
                    alert1.show();
                    return;
                } else {
                    Toast.makeText(context, "您的注册码将在" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(WebControl.getConfig(context, "final_date", ""))) + "0点到期", Toast.LENGTH_LONG).show();
                }
            }
            // Registration counts only if it succeeded earlier for the same machine code. The key
            // "machinecode" here is separate from the "machineCode" key used above.
            if (WebControl.getConfig(context, "is_reg_ok", "").equals("true") && WebControl.getConfig(context, "machinecode", "").equals(machineCode)) {
                return;
            }
        }
        showRegister(context, tips, keyCode, isLongCode);
    }

    /**
     * Builds a vertical layout holding the tips, a read-only machine code field that copies its
     * text to the clipboard on tap, and an input for the registration code. It sits in a dialog
     * that Back and outside touches cannot dismiss.
     */
    private static void showRegister(final Activity context, String tips, final String keyCode, final String isLongCode) {
        LinearLayout linearLayout = new LinearLayout(context);
        TextView tvTips = new TextView(context);
        tvTips.setText(tips + "\n\r");
        linearLayout.addView(tvTips);
        TextView tvMachineTips = new TextView(context);
        tvMachineTips.setText("您的机器码（点击下方机器码复制）：");
        linearLayout.addView(tvMachineTips);
        final EditText tvMachineCode = new EditText(context);
        tvMachineCode.setText(isShowEveryTime ? getRandomString(10) : machineCode);
        tvMachineCode.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A null input type plus a null key listener stop editing, while setTextIsSelectable still
        // lets the user select the text.
        tvMachineCode.setInputType(InputType.TYPE_NULL);
        tvMachineCode.setKeyListener(null);
        tvMachineCode.setTextIsSelectable(true);
        tvMachineCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(tvMachineCode.getText(), tvMachineCode.getText()));
                Toast.makeText(context, "机器码已经拷贝到剪切板", Toast.LENGTH_SHORT).show();
            }
        });
        linearLayout.addView(tvMachineCode);
        TextView tvRegistCodeTips = new TextView(context);
        tvRegistCodeTips.setText("您的注册码（长按下方输入框粘贴注册码）：");
        linearLayout.addView(tvRegistCodeTips);
        final EditText tvRegistCode = new EditText(context);
        tvRegistCode.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(tvRegistCode);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(10, 10, 10, 10);
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle("请输入注册码");
        alert.setView(linearLayout);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String registCode = tvRegistCode.getText().toString().trim();
                if (isLongCode.toLowerCase().equals("true")) {
                    // Pads keyCode with zeros to exactly eight characters and repeats it to make a
                    // 16-character AES key: keyCode "ab12" gives "ab120000ab120000". A keyCode
                    // longer than eight characters is cut to its first eight.
                    String key = (keyCode + "00000000000").substring(0, 8);
                    registCode = AESUtil.decodeECB(registCode, key + key);
                }
                String msg = "";
                // Any characters after the sixth form a hex date code, and the first six are kept
                // as the fingerprint to compare. A code of six or fewer characters has no expiry.
                if (registCode.length() > 6) {
                    String dateCode = registCode.substring(6);
                    registCode = registCode.substring(0, 6);
                    Date finalDate = getFinalDate(dateCode);
                    // A date code that is not a multiple of 23 makes hexDecode return -1, which
                    // puts the date one day before the base date, so such codes always end up in
                    // this branch.
                    if (finalDate.compareTo(new Date()) <= 0) {
                        AlertDialog alert1 = new AlertDialog.Builder(context).create();
                        alert1.setMessage("注册码校验失败，请重新输入注册码");
                        alert1.setTitle("提示信息");
                        alert1.setCancelable(false);
                        alert1.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                        alert1.show();
                        return;
                    }
                    WebControl.setConfig(context, "final_date", finalDate.toString());
                    msg = "注册码校验成功，您的注册码将在" + new SimpleDateFormat("yyyy年MM月dd日").format(finalDate) + "0点到期";
                } else {
                    msg = "注册码校验成功，您可以无限制使用本软件了";
                }
                // The fingerprint is computed from the text shown in the field, which equals
                // machineCode unless isShowEveryTime is set.
                if (getFingerPrint(tvMachineCode.getText().toString(), keyCode).equals(registCode)) {
                    WebControl.setConfig(context, "is_reg_ok", "true");
                    WebControl.setConfig(context, "machinecode", machineCode);
                    AlertDialog alert1 = new AlertDialog.Builder(context).create();
                    alert1.setMessage(msg);
                    alert1.setTitle("提示信息");
                    alert1.setCancelable(false);
                    alert1.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alert1.show();
                } else {
                    AlertDialog alert1 = new AlertDialog.Builder(context).create();
                    alert1.setMessage("注册码校验失败，请重新输入注册码");
                    alert1.setTitle("提示信息");
                    alert1.setCancelable(false);
                    alert1.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    });
                    alert1.show();
                }
            }
        });
        // Declining to register shows a notice whose only button ends the process.
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert1 = new AlertDialog.Builder(context).create();
                alert1.setMessage("您必须输入注册码才能使用本软件");
                alert1.setTitle("提示信息");
                alert1.setCancelable(false);
                alert1.setButton(AlertDialog.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
                alert1.show();
            }
        });
        alert.setCancelable(false);
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                // Swallows the search key so it cannot interrupt the dialog; other keys pass
                // through.
                if (arg1 == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        alert.show();
    }

    /**
     * Parses a hex string and returns the value divided by 23 when it is an exact multiple, and -1
     * otherwise. "45" is 69, which is 3 × 23, so it gives 3; "46" is 70 and gives -1, as does any
     * input that is not hex.
     */
    public static int hexDecode(String code) {
        int result = -1;
        try {
            int value = Integer.parseInt(code, 16);
            if (value % 23 == 0) {
                value = value / 23;
                result = value;
            }
        } catch (NumberFormatException ex) {
            // not a hex number: result stays -1
        }
        return result;
    }

    /**
     * Uses only the digits 1 to 9: nextInt(9) yields 0 to 8, which indexes the nine characters, so
     * the result never contains 0.
     */
    public static String getRandomString(int length) {
        String str = "123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(9);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


    /**
     * Starts from a fixed base date and adds hexDecode(dateCode) days, so a date code of "45"
     * gives three days after the base.
     */
    public static Date getFinalDate(String dateCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date("2019/12/1"));
        calendar.add(Calendar.DAY_OF_YEAR, hexDecode(dateCode));
        return calendar.getTime();
    }

    /**
     * Returns the first six lowercase hex characters of the MD5 of machineCode followed by key, or
     * null if MD5 is unavailable.
     */
    public static String getFingerPrint(String machineCode, String key) {
        try {
            return getMD5Hex(machineCode + key).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMD5Hex(String source) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // Hashes the bytes from String.getBytes(), which uses the platform default charset.
        messageDigest.update(source.getBytes());
        return convertByteToHex(messageDigest.digest());
    }

    private static String convertByteToHex(byte[] byteDigest) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteDigest.length; i++) {
            // Adding 256 forces three hex digits, and dropping the first digit leaves two with any
            // leading zero kept: byte 0x0a gives 266, then "10a", then "0a".
            int d = (byteDigest[i] & 0xff) + 256;
            sb.append(Integer.toString(d, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Hashes ANDROID_ID concatenated with Build.SERIAL and keeps six hex characters; if MD5 is
     * unavailable, the raw concatenation is returned instead.
     */
    public static String getUniqueId(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = androidId + Build.SERIAL;
        try {
            return toMD5(id).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return id;
    }

    private static String toMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            String shaHex = Integer.toHexString(digest[i] & 0xFF);
            // Pads single-digit values with 0 so that each byte gives exactly two hex characters,
            // the same output form as convertByteToHex.
            if (shaHex.length() < 2) {
                sb.append(0);
            }
            sb.append(shaHex);
        }
        return sb.toString();
    }

}
