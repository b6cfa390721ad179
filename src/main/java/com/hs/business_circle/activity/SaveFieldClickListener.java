/*
 * Save button of the single-field shop editor. It reads the input matching editType (1 to 5),
 * trims and validates the text, and then either returns a located position directly or calls
 * httpUtils.updateNameOrAddress. UpdateResultHandler later copies savedText into the shop, so
 * savedText must keep the submitted value until then.
 */
package com.hs.business_circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Validates the edited shop field and submits it. */
class SaveFieldClickListener implements View.OnClickListener
{
    final MobileUpdateActivity outer;

    SaveFieldClickListener(MobileUpdateActivity activity)
    {
        outer = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.shop != null)
        {

            // editType picks the input to read. Any other value, such as -1, leaves savedText as
            // it was before this click.
            if (outer.editType == 1)
            {
                outer.savedText = outer.nameEdit.getText().toString();
            } else if (outer.editType == 2)
            {
                outer.savedText = outer.addressEdit.getText().toString();
            } else if (outer.editType == 3)
            {
                outer.savedText = outer.descEdit.getText().toString();
            } else if (outer.editType == 4)
            {
                outer.savedText = outer.bottomEdit.getText().toString();
            } else if (outer.editType == 5)
            {
                outer.savedText = outer.phoneEdit.getText().toString();
            }

            if (outer.savedText != null && !"".equals(outer.savedText) && outer.savedText.length() > 0)
            {
                // Trimming happens after the emptiness test, so input made only of spaces becomes
                // "" and falls to the empty branch below. Example: "  Cafe " is sent as "Cafe",
                // while "   " becomes "".
                outer.savedText = outer.savedText.trim();
            }

            if (!(outer.savedText == null || "".equals(outer.savedText)))
            {
                // Non-empty text is only sent when editType is set and both the user and the shop
                // have ids; otherwise the click does nothing.
                if (outer.editType != -1 && outer.user.getId() != null && outer.shop.getId() != null)
                {
                    boolean isPhone = false;
                    // phone numbers may only contain digits, commas and semicolons
                    String regex = "[^0-9,;]";
                    Pattern pat = Pattern.compile(regex);
                    Matcher math = pat.matcher(outer.savedText);
                    // find() is true as soon as one character is outside digits, commas and
                    // semicolons. Example: "138;139" passes, while "138-139" matches the dash and
                    // is rejected. The result only matters when editType is 5.
                    boolean isRight = math.find();
                    if (outer.editType == 5 && isRight)
                    {
                        isPhone = true;
                    } else
                    {
                        isPhone = false;
                    }

                    if (isPhone)
                    {
                        Toast.makeText(outer, "电话号码只能包含数字和分号", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive())
                        {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        // When the address editor has a located position, the location object is
                        // returned to the caller under "glv" with RESULT_OK and no request is
                        // sent. The typed address is not submitted in that case.
                        if (outer.located && outer.editType == 2 && MobileUpdateActivity.currentLocation != null)
                        {
                            Intent intent = new Intent();
                            intent.putExtra("glv", MobileUpdateActivity.currentLocation);
                            outer.setResult(Activity.RESULT_OK, intent);
                            outer.finish();
                        } else
                        {
                            outer.httpUtils.updateNameOrAddress(outer.shop.getId(), outer.user.getId(),
                                    outer.savedText, outer.editType);
                        }
                    }
                }

            } else
            {
                // For empty text, the name (type 1) only shows a toast. Types 2 to 5 send the
                // empty string, skipping both the id checks and the keyboard hiding above.
                if (outer.editType == 1)
                {
                    Toast.makeText(outer, "店铺名称不能为空", Toast.LENGTH_SHORT).show();
                } else if (outer.editType == 2)
                {
                    outer.httpUtils.updateNameOrAddress(outer.shop.getId(), outer.user.getId(), outer.savedText,
                            outer.editType);
                } else if (outer.editType == 3)
                {
                    outer.httpUtils.updateNameOrAddress(outer.shop.getId(), outer.user.getId(), outer.savedText,
                            outer.editType);
                } else if (outer.editType == 4)
                {
                    outer.httpUtils.updateNameOrAddress(outer.shop.getId(), outer.user.getId(), outer.savedText,
                            outer.editType);
                } else if (outer.editType == 5)
                {
                    outer.httpUtils.updateNameOrAddress(outer.shop.getId(), outer.user.getId(), outer.savedText,
                            outer.editType);
                }
            }
        }

    }
}
