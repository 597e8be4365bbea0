/*
 * A settings screen for two values kept in ApplicationContextHolder: the theme (0 day, 1 night)
 * and the font size, stored as 16, 18 or 20. onCreateView colours the screen from the stored
 * theme, fills both labels and wires each row to a single-choice dialog. Each dialog opens with
 * the current value selected. The listener fields onFontSizeChosen and onThemeChosen save the
 * picked value, update the row label and dismiss the dialog. Those listeners use Appc and the text
 * views, so they rely on onCreateView having run first, which it has by the time a dialog can
 * open.
 */
package com.velbelio.myprayerguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.ApplicationContextHolder;

public class Setting_Fragment extends Fragment {

    private TextView tvNight, tvFontSize,t1,t2;
    LinearLayout llNight, seting_liner, llfontSize;
    CardView cardView;

    /**
     * The stored font sizes, in sp.
     */
    public static final int Font_Small = 16;
    public static final int Font_Medium = 18;
    public static final int Font_Large = 20;
    /**
     * Shared holder that stores the theme and font values; it is assigned in onCreateView.
     */
    ApplicationContextHolder Appc;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        Appc = ApplicationContextHolder.getAppInstance();

        tvNight = rootView.findViewById(R.id.tv_viewnight);
        tvFontSize = rootView.findViewById(R.id.tv_viewFontSize);
        llfontSize = rootView.findViewById(R.id.st_ll_fontSize);
        llNight = rootView.findViewById(R.id.st_ll_night);
        seting_liner = rootView.findViewById(R.id.setin_liner);
        cardView = rootView.findViewById(R.id.card_view);
        t1 = rootView.findViewById(R.id.textView7);
        t2 = rootView.findViewById(R.id.textView8);

        // The colours are chosen only here, so picking a theme later changes the label but does
        // not repaint this screen.
        if (Appc.getNight() == 0) {
            seting_liner.setBackgroundColor(getResources().getColor(R.color.background_white));
            cardView.setCardBackgroundColor(getResources().getColor(R.color.backgroundlist_white));
            tvNight.setTextColor(getResources().getColor(R.color.black));
            tvFontSize.setTextColor(getResources().getColor(R.color.black));
            t1.setTextColor(getResources().getColor(R.color.black));
            t2.setTextColor(getResources().getColor(R.color.black));
        } else if (Appc.getNight() == 1) {
            seting_liner.setBackgroundColor(getResources().getColor(R.color.background_black));
            cardView.setCardBackgroundColor(getResources().getColor(R.color.backgroundlist_black));
            tvNight.setTextColor(getResources().getColor(R.color.white));
            tvFontSize.setTextColor(getResources().getColor(R.color.white));
            t1.setTextColor(getResources().getColor(R.color.white));
            t2.setTextColor(getResources().getColor(R.color.white));
        }

        // Values other than 0 or 1 leave the label with the layout's own text.
        if (Appc.getNight() == 0) {
            tvNight.setText("Day_Theme");
        } else if (Appc.getNight() == 1) {
            tvNight.setText("Night_Theme");
        }

        // Change fontSize
        int fontSize = Appc.getFont();
        // A stored 0 is shown as Small, the same as 16. Any value outside 0, 16, 18 and 20 leaves
        // the label unchanged.
        switch (fontSize) {
            case 0:
            case Font_Small:
                tvFontSize.setText("Small Font");
                break;
            case Font_Medium:
                tvFontSize.setText("Medium Font");
                break;

            case Font_Large:
                tvFontSize.setText("Large Font");
                break;
        }

        llfontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int OptionPosition;
                // This maps the stored size to a dialog row: 0 or 16 gives row 0, 18 gives 1, 20
                // gives 2, and any other value preselects Medium.
                switch (Appc.getFont()) {
                    case Font_Small:
                    case 0:
                        OptionPosition = 0;
                        break;
                    case Font_Medium:
                        OptionPosition = 1;
                        break;
                    case Font_Large:
                        OptionPosition = 2;
                        break;
                    default:
                        OptionPosition = 1;
                        break;
                }

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
                alt_bld.setTitle("Change Font Size");
                // The row order must match the "which" indices handled in onFontSizeChosen.
                CharSequence[] fontSizes = {"Small Font", "Medium Font", "Large Font"};
                // The second argument marks which row starts checked; selecting any row calls
                // onFontSizeChosen straight away, with no OK button.
                alt_bld.setSingleChoiceItems(fontSizes, OptionPosition, onFontSizeChosen);
                AlertDialog alert = alt_bld.create();
                alert.show();

            }
        });

        // Change night mode
        llNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int OptionPosition = 0;
                int night = Appc.getNight();

                // Any value other than 0, such as 2, preselects the Night row.
                if (night == 0) {
                    OptionPosition = 0;
                } else {
                    OptionPosition = 1;
                }

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
                alt_bld.setTitle(getString(R.string.change_theme_mode));
                CharSequence[] themes = {"Day_Theme", "Night_Theme"};
                alt_bld.setSingleChoiceItems(themes, OptionPosition, onThemeChosen);
                AlertDialog alert = alt_bld.create();
                alert.show();
            }
        });
        return rootView;
    }

    // Change Font Size
    DialogInterface.OnClickListener onFontSizeChosen = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Rows 0, 1 and 2 save 16, 18 and 20 sp. Any other index does nothing and leaves the
            // dialog open.
            if (which == 0) {
                Appc.saveFont(Font_Small);
                tvFontSize.setText("Small Font");
                dialog.dismiss();
            } else if (which == 1) {
                Appc.saveFont(Font_Medium);
                tvFontSize.setText("Medium Font");
                dialog.dismiss();
            } else if (which == 2) {
                Appc.saveFont(Font_Large);
                tvFontSize.setText("Large Font");
                dialog.dismiss();
            }
        }
    };

    // Change night mode
    DialogInterface.OnClickListener onThemeChosen = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Row 0 saves 0 (day) and row 1 saves 1 (night); the label comes from string resources
            // here rather than the literals used in onCreateView.
            if (which == 0) {
                Appc.saveNight(0);
                tvNight.setText(getString(R.string.theme_day));
                dialog.dismiss();
            } else if (which == 1) {
                Appc.saveNight(1);
                tvNight.setText(getString(R.string.theme_night));
                dialog.dismiss();
            }
        }
    };
}
