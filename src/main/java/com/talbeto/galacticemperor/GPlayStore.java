package com.talbeto.galacticemperor;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Google Play billing wrapper: connects the billing client, lists the store items, starts a
 * purchase and grants the owned purchases whose signature verifies with the licence public key.
 * Every answer goes to the listener, on the main thread as the billing library delivers it.
 */
public class GPlayStore implements PurchasesUpdatedListener {

    /**
     * Purchase code reported to errorInFlow for a purchase whose payment is still pending.
     */
    public static final int ACQUISTO_IN_ATTESA = 400;

    public interface GPlaystoreListener {
        void okConnection();
        void grantPurchase(String product_id);
        void grantPurchaseHistory(SkuDetails oggettoStore, boolean convalidazioneLocale);
        void gotItemsFromStore(List<SkuDetails> items);
        void errorInFlow(int response, String debugMessage);
        void errorConnection();
    }

    private final Context context;
    /**
     * The activity a purchase flow is launched on.
     */
    private final Activity activity;
    /**
     * Product id → true for a consumable item (consumed, then granted), false for an owned one.
     */
    private final HashMap<String, Boolean> skus;
    private final String licenseKey;
    private final String libConfig;
    private final GPlaystoreListener listener;
    private final HashMap<String, SkuDetails> oggettiStore = new HashMap<>();
    private BillingClient billingClient;

    public GPlayStore(Context context, Activity activity, HashMap<String, Boolean> skus, String licenseKey, String libConfig, GPlaystoreListener listener) {
        this.context = context;
        this.activity = activity;
        this.skus = skus;
        this.licenseKey = licenseKey;
        this.libConfig = libConfig;
        this.listener = listener;
    }

    /**
     * Connects, or only re-reads the store when already connected; a closed client is replaced.
     */
    public void Connect() {
        if (billingClient != null && billingClient.isReady()) {
            caricaStore();
            return;
        }
        if (billingClient == null || billingClient.getConnectionState() == BillingClient.ConnectionState.CLOSED) {
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.okConnection();
                    caricaStore();
                } else {
                    Log.e(libConfig, "billing setup: " + billingResult.getDebugMessage());
                    listener.errorConnection();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.errorConnection();
            }
        });
    }

    public void Disconnect() {
        if (billingClient != null)
            billingClient.endConnection();
    }

    /**
     * Starts the purchase of a listed item. The billing client hands every answer, a refusal to
     * start the flow included, to onPurchasesUpdated, which grants it or reports it to errorInFlow.
     */
    public void acquista(SkuDetails oggetto) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(oggetto).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> acquisti) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && acquisti != null) {
            for (Purchase acquisto : acquisti)
                gestisciAcquisto(acquisto);
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            listener.errorInFlow(billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }

    /**
     * Lists the store items, then restores the purchases already owned.
     */
    private void caricaStore() {
        SkuDetailsParams parametri = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(skus.keySet())).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(parametri, (billingResult, lista) -> {
            List<SkuDetails> items = (lista != null) ? lista : new ArrayList<>();
            for (SkuDetails oggetto : items)
                oggettiStore.put(oggetto.getSku(), oggetto);
            listener.gotItemsFromStore(items);
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (risultato, acquisti) -> {
                for (Purchase acquisto : acquisti)
                    gestisciAcquisto(acquisto);
            });
        });
    }

    private void gestisciAcquisto(Purchase acquisto) {
        if (acquisto.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            listener.errorInFlow(ACQUISTO_IN_ATTESA, "pending");
            return;
        }
        if (acquisto.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !verificaFirma(acquisto))
            return;
        for (String sku : acquisto.getSkus()) {
            if (Boolean.TRUE.equals(skus.get(sku))) {
                ConsumeParams consumo = ConsumeParams.newBuilder().setPurchaseToken(acquisto.getPurchaseToken()).build();
                billingClient.consumeAsync(consumo, (billingResult, token) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        listener.grantPurchase(sku);
                });
            } else if (oggettiStore.containsKey(sku)) {
                if (!acquisto.isAcknowledged())
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(acquisto.getPurchaseToken()).build(), billingResult -> { });
                listener.grantPurchaseHistory(oggettiStore.get(sku), true);
            }
        }
    }

    /**
     * Checks the store's signature of a purchase with the licence public key (Base64, X.509 RSA);
     * a key that does not decode verifies nothing, so no purchase is granted.
     */
    private boolean verificaFirma(Purchase acquisto) {
        try {
            PublicKey chiave = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature firma = Signature.getInstance("SHA1withRSA");
            firma.initVerify(chiave);
            firma.update(acquisto.getOriginalJson().getBytes());
            return firma.verify(Base64.decode(acquisto.getSignature(), Base64.DEFAULT));
        } catch (Exception ex) {
            Log.e(libConfig, "purchase not verified: " + ex.getMessage());
            return false;
        }
    }
}
