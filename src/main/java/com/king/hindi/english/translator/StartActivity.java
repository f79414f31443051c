/*
 * A list tap sends its position to NavigationItem, so the order of NAV_ITEMS and the switch cases
 * there must stay in step. The start button opens HomeActivity with the fade transition.
 */
package com.king.hindi.english.translator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.king.hindi.english.translator.adapter.LeftNavigationAdapter;
import com.king.hindi.english.translator.classes.LeftNavItemsData;

import java.util.ArrayList;

//The screen after the splash: the way on to Home, and the store, share, rate, more apps and privacy policy items.
public class StartActivity extends AppCompatActivity {

    /**
     * Index i here is case i in NavigationItem: 0 store, 1 share, 2 rate, 3 more apps, 4 privacy
     * policy.
     */
    static final String[] NAV_ITEMS = {"Store", "Share App", "Rate App", "More Apps", "Privacy Policy"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Each row item carries only its name.
        ArrayList<LeftNavItemsData> array_left_items = new ArrayList<>();
        for (String item_name : NAV_ITEMS) {
            LeftNavItemsData item = new LeftNavItemsData();
            item.item_name = item_name;
            array_left_items.add(item);
        }

        ListView list_navigation = findViewById(R.id.start_list_navigation);
        list_navigation.setAdapter(new LeftNavigationAdapter(this, R.layout.left_nav_item_raw, array_left_items));
        list_navigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NavigationItem(position);
            }
        });

        findViewById(R.id.start_btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so back from Home returns here.
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
    }

    /**
     * Positions outside 0 to 4 match no case and do nothing.
     */
    private void NavigationItem(int position) {
        switch (position) {
            case 0:
                // Set to false before the store screen opens from here.
                EUGeneralHelper.is_come_from_translator = false;
                startActivity(new Intent(this, InAppPurchaseActivity.class));
                break;
            case 1:
                Intent share_intent = new Intent(Intent.ACTION_SEND);
                share_intent.setType("text/plain");
                // The shared text is the app name, a blank line, then rate_url followed by this
                // app's package name.
                share_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n" + EUGeneralHelper.rate_url + getPackageName());
                startActivity(Intent.createChooser(share_intent, "Share Via"));
                break;
            case 2:
                // The same rate_url plus package name as the shared text, opened with ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EUGeneralHelper.rate_url + getPackageName())));
                break;
            case 3:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EUGeneralHelper.more_url)));
                break;
            case 4:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
