/*
 * Purchase screen. GetItemsTask downloads the package list from a web service into array_items and
 * the ListView, and tapping a row starts a Play Billing flow for that row's sku. The billing
 * client connects in onCreate, and is_billing_ready records whether setup succeeded; while it is
 * false, taps only show an error toast. Completed purchases arrive in onPurchasesUpdated and are
 * acknowledged first. Only then does AddCharacters raise the stored character limit by the
 * matching package's count, and combo packages also turn ads off. AddCharacters finds packages in
 * array_items, so it depends on the list downloaded earlier.
 */
package com.king.hindi.english.translator;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.king.hindi.english.translator.adapter.InAppItemsAdapter;
import com.king.hindi.english.translator.classes.InAppItemsClass;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//Lists the character packages from the server; a bought package raises the daily character limit.
public class InAppPurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    ListView list_items;
    TextView txt_no_data;
    /**
     * Replaced as a whole in onPostExecute; row positions index into this list.
     */
    ArrayList<InAppItemsClass> array_items = new ArrayList<>();
    private BillingClient mBillingClient;
    /**
     * Set by the billing setup callback; it stays false if setup fails or has not finished.
     */
    private boolean is_billing_ready = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp_purchase);

        list_items = findViewById(R.id.inapp_list_items);
        txt_no_data = findViewById(R.id.inapp_txt_no_data);

        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                is_billing_ready = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        list_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches array_items because the adapter was built from the same list.
                PurchaseItem(array_items.get(position).item_sku);
            }
        });

        new GetItemsTask().execute();
    }

    private class GetItemsTask extends AsyncTask<Void, Void, ArrayList<InAppItemsClass>> {

        @Override
        protected ArrayList<InAppItemsClass> doInBackground(Void... params) {
            ArrayList<InAppItemsClass> items = new ArrayList<>();
            try {
                RestClient client = new RestClient(EUGeneralHelper.inapp_list_url);
                // execute(0) sends a GET with no parameters.
                client.execute(0);
                // Expects an object with a "data" array. A missing array yields an empty list, and
                // an exception yields whatever was parsed before it.
                JSONArray data = new JSONObject(client.getResponse()).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item_object = data.getJSONObject(i);
                    InAppItemsClass item = new InAppItemsClass();
                    // optInt gives 0 and optString gives an empty string for missing keys, so an
                    // item without item_characters adds no characters.
                    item.id = item_object.optInt("id");
                    item.item_name = item_object.optString("item_name");
                    item.item_price = item_object.optString("item_price");
                    item.item_sku = item_object.optString("item_sku");
                    item.item_characters = item_object.optInt("item_characters");
                    item.item_combo = item_object.optString("item_combo");
                    items.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<InAppItemsClass> items) {
            array_items = items;
            list_items.setAdapter(new InAppItemsAdapter(InAppPurchaseActivity.this, R.layout.inapp_row_layout, array_items));
            // An empty list, from a failure or from no packages, shows the no-data text.
            txt_no_data.setVisibility(array_items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void PurchaseItem(final String sku) {
        if (!is_billing_ready) {
            EUGeneralClass.ShowErrorToast(InAppPurchaseActivity.this, "Purchase not completed.");
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(sku)).setType(BillingClient.SkuType.INAPP).build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A null or empty result means Play returned no details for this sku.
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    EUGeneralClass.ShowErrorToast(InAppPurchaseActivity.this, "Purchase not completed.");
                    return;
                }
                for (SkuDetails sku_details : skuDetailsList) {
                    // Only the detail whose sku equals the tapped one launches a flow.
                    if (sku.equals(sku_details.getSku())) {
                        mBillingClient.launchBillingFlow(InAppPurchaseActivity.this, BillingFlowParams.newBuilder().setSkuDetails(sku_details).build());
                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
        // A cancelled flow also arrives with a non-OK code and shows the same toast.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            EUGeneralClass.ShowErrorToast(this, "Purchase not completed.");
            return;
        }
        for (final Purchase purchase : purchases) {
            // Purchases that are already acknowledged are skipped, so they never add characters
            // again; pending purchases are skipped as well.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Characters are added only after Play confirms the acknowledgment.
                            AddCharacters(purchase.getSku());
                        }
                    }
                });
            }
        }
    }

    /**
     * Adds once for each package in array_items whose sku matches. For example, a limit of 500 and
     * a 1000-character package stores 1500; if no package matches, nothing changes.
     */
    private void AddCharacters(String sku) {
        for (InAppItemsClass item : array_items) {
            if (item.item_sku.equals(sku)) {
                int max_characters = StoredPreferencesValue.getMaxCharacterTranslate(this);
                StoredPreferencesValue.setMaxCharacterTranslate(max_characters + item.item_characters, this);
                // An item_combo of "yes", ignoring surrounding spaces, also sets REMOVE_ADS.
                if (item.item_combo.trim().equals("yes")) {
                    FastSave.getInstance().saveBoolean(EUGeneralHelper.REMOVE_ADS_KEY, true);
                }
                EUGeneralClass.ShowSuccessToast(this, item.item_characters + " characters added.");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EUGeneralHelper.is_come_from_translator = false;
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
