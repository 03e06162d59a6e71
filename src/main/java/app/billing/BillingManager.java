/*
 * Connects to Google Play Billing, receives purchase updates, checks each purchase's RSA signature
 * against an embedded public key, acknowledges unacknowledged purchases and reports success or
 * error to the subscription screen. The constructor builds a single static client wired to
 * purchasesListener and starts its connection through a ConnectionStateListener. Results then
 * arrive asynchronously in onPurchasesUpdated, which passes each purchase to handlePurchase.
 * handlePurchase calls verifyPurchase, which chains decodePublicKey and verifySignature. The
 * callback field is declared as PurchaseCallback but is cast to SubscriptionCallback at every
 * report, and the constructor stores a SubscriptionCallback there.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.my.tv.urduflix.MainActivity;

import app.dispatch.AcknowledgeTask;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import app.ui.SubscriptionFragment.SubscriptionCallback;

import listeners.ResultHolder;

public final class BillingManager {
    /**
     * Static, so every BillingManager shares one client, and each new instance ends and replaces
     * the one before it.
     */
    public static BillingClient billingClient;
    public Activity activity;
    public PurchaseCallback callback;
    public boolean initialized =false;
    public BillingManager(MainActivity activity, SubscriptionCallback callback) {
        this.activity = activity;
        this.callback = callback;

        BillingClient previousClient = billingClient;
        // Close the connection of a previously created client before replacing it.
        if (previousClient != null) {
            try {
                previousClient.endConnection();
            } catch (Exception e) {
                Log.e("BillingClient", "There was an exception while ending connection!", e);
            }
        }

        // Field initializers run before the constructor body, so purchasesListener is already
        // assigned when it is read here.
        PurchasesUpdatedListener listener = purchasesListener;
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // Enabling pending one-time purchases lets purchases in the PENDING state reach the
        // listener, where handlePurchase skips them until they complete.
        BillingClient client = BillingClient.newBuilder(activity)
                .setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient = client;

        // startConnection returns at once; the connection outcome is delivered later to
        // ConnectionStateListener, which receives this manager and the callback.
        ConnectionStateListener connectionListener = new ConnectionStateListener(this, callback);
        client.startConnection(connectionListener);
    }

    public interface PurchaseCallback {
        void onBillingServiceConnected();
    }

    public interface BillingListener {
        void onProductDetails(BillingResult billingResult, List<ProductDetails> productDetails);
    }


    /**
     * The response codes are BillingClient.BillingResponseCode values: 0 OK, 1 USER_CANCELED, 6
     * ERROR and 7 ITEM_ALREADY_OWNED.
     */
    public PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {


            if (billingResult == null) {
                return;
            }
            switch (billingResult.getResponseCode()) {
                case 0:
                    if (list != null) {

                        // The loop stops at the first purchase that fails signature verification,
                        // so later purchases in the same update are neither acknowledged nor
                        // reported.
                        for (int i = 0; i < list.size(); i++) {
                            if (!handlePurchase(list.get(i))) {
                                return;
                            }
                        }
                    }
                    return;
                // A user cancellation is reported through the same onError path as a failure.
                case 1:
                    if (callback != null) {
                        ((SubscriptionCallback) callback).onError();
                        return;
                    }
                    return;
                // The break falls through to the final onError check only when callback is null,
                // and that check then does nothing.
                case 6:
                    if (callback != null) {
                        ((SubscriptionCallback) callback).onError();
                        return;
                    }
                    break;
                // An already-owned item ends handling silently, with no callback.
                case 7:
                    return;
            }
            // Any other code, such as 2 or 3, ends here with an error report.
            if (callback != null) {
                ((SubscriptionCallback) callback).onError();
            }
        }
    };

    // Returns false when the signature check fails, which stops handling of the remaining purchases.
    private boolean handlePurchase(Purchase purchase) {


        int state;
        state = purchase.getPurchaseState();
        // Pending purchases are skipped; every other state counts as purchased.
        if (state == Purchase.PurchaseState.PENDING) {
            return true;
        }

        verifyPurchase(purchase);
        if (!verifyPurchase(purchase)) {
            return false;
        }

        // Only unacknowledged purchases are acknowledged, so a purchase that is delivered again
        // does not trigger a second acknowledgement.
        if (!purchase.isAcknowledged()) {
            String purchaseToken = purchase.getPurchaseToken();

            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            } else {

                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                BillingClient client = billingClient;
                ResultHolder resultListener = new ResultHolder();
                // If the client is not ready or the token is empty, the acknowledgement is skipped
                // with a warning, but success is still reported below.
                if (!client.isReady()) {
                    Log.w("BillingClient", "Service disconnected.");
                } else if (TextUtils.isEmpty(params.getPurchaseToken())) {
                    Log.w("BillingClient", "Please provide a valid purchase token.");
                } else {
                    new AcknowledgeTask(client, params, resultListener, 0).call();
                }
            }

        }
        // The first product id is reported, with the order id or, when that is empty, the purchase
        // token. Any exception thrown here, such as one from an empty product list, is swallowed
        // and the method still returns true.
        if (callback != null) {
            try {
                ((SubscriptionCallback) callback).onPurchaseSuccess(purchase.getProducts().get(0), TextUtils.isEmpty(purchase.getOrderId())?purchase.getPurchaseToken():purchase.getOrderId(), purchase.getPurchaseToken());
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Returns false when the JSON or the signature is empty, or when the key cannot be decoded. A
     * missing RSA algorithm surfaces as a RuntimeException from decodePublicKey.
     */
    public final boolean verifyPurchase(Purchase purchase) {

        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAm03jsoVgEG89F5o7e573ZUYrUsUwbkgP8XrRP7qXWkybzRc63jDhIIZxGPAN5u2ewZ/OpI0/itkM07c17GAbvXwmOIO1r96F4AifwrpCw9C5PDFkyLMZe4s5+z7WGPHFjj408PkcHJEOgRZseFFVtKL/3VtkgBrY9DMDE5L43AhZO2P4a4+v0YKE04H0d9eRIo+pT0r6HmApn1eHnN89A1rmNK4kbUTGXOg85+4wPL8msvQ3V2ZckXQSaIKY18xtq3xhoVQbAqmxaeTpZLv5JirWNTz6lI0Cwrwtze4QYrFiDZaX8xSlh/bALGReVDdD2cjAnOSzRRShVMsEvB7AWwIDAQAB";
        if ((TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(signature))) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }

        try {
            return verifySignature(decodePublicKey(base64Key), signedData, signature);

        } catch (IOException e) {
            Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());

        }
        return false;
    }

    /**
     * Decodes Base64 into X.509 SubjectPublicKeyInfo bytes and builds an RSA key from them.
     * Malformed Base64 (IllegalArgumentException) and a bad key spec are both rethrown as
     * IOException.
     */
    public static PublicKey decodePublicKey(String encodedPublicKey) throws IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    /**
     * Checks a SHA1withRSA signature over signedData. It returns false for undecodable Base64, a
     * mismatch, or a key or signature exception, and throws only when the algorithm is
     * unavailable.
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so the
            // bytes match the JSON text that was signed.
            verifier.update(signedData.getBytes());
            if (!verifier.verify(signatureBytes)) {
                Log.w("IABUtil/Security", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            Log.w("IABUtil/Security", "Signature verification failed: " + e);
        }
        return false;
    }
}
