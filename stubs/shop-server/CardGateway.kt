// Stand-in of the card gateway's pages that the app's card flow (CCAvenuePaymentActivity) calls, for
// local runs and tests; the billing service itself is not rebuilt. It hands out a public key made at
// start, takes the transaction form, and its return page always reports the payment as not made
// (declined): it never answers paid.
package shopserver

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher

class CardGateway(private val s: ShopState) {
    // The app rejects a key body that contains "ERROR", so a key whose Base64 happens to hold it is remade.
    private val keys: KeyPair = generateSequence { KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair() }
        .first { !Base64.getEncoder().encodeToString(it.public.encoded).contains("ERROR") }

    /** /public/payment/GetRSA.php: the public key as Base64 of its X.509 form, what RSAUtility.encrypt reads. */
    fun rsaKey(r: Req) = Res.text(Base64.getEncoder().encodeToString(keys.public.encoded))

    /** /transaction/initTrans. The app's background call (no enc_val) gets a plain page. The WebView's form
     *  (enc_val = RSA of "amount=..&currency=..") is recorded as a declined try and sent on, 303, to its
     *  redirect_url (the return page) with the order's id and status Failure. */
    fun initTrans(r: Req): Res {
        val orderId = r.param("order_id")?.toIntOrNull() ?: 0
        val enc = r.param("enc_val") ?: return Res.html(200, "<html><body><p>Transaction request for order $orderId received.</p></body></html>")
        val plain = try {
            Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
                .doFinal(Base64.getMimeDecoder().decode(enc)).toString(Charsets.UTF_8)
        } catch (e: Exception) { "" }
        val fields = parseForm(plain)
        s.payments.add(PaymentAttempt(orderId, fields["amount"]?.lastOrNull(), fields["currency"]?.lastOrNull(), "declined", ShopState.now()))
        val back = r.param("redirect_url") ?: "${r.origin}/public/api/v1/ccavenue-payment/mob-payment"
        val sep = if ('?' in back) "&" else "?"
        return Res.html(303, "", mapOf("Location" to "$back${sep}order_id=$orderId&order_status=Failure"))
    }

    /** /public/api/v1/ccavenue-payment/mob-payment: marks the card order's payment as failed and answers
     *  the declined form: the app's page check reads ":0" as "Payment Failed" ("Failure" for its log). */
    fun returnPage(r: Req): Res {
        val orderId = (r.param("order_id") ?: r.param("orderNo"))?.toIntOrNull()
        val order = s.orders.firstOrNull { it.id == orderId && it.paymentMethod == "ccavenue" }
        order?.let { it.paid = false; it.paymentStatus = "failed" }
        val result = """{"status":0,"order_id":${order?.id},"order_status":"Failure","message":"Payment declined. The payment was not made."}"""
        return Res.html(200, "<html><head><title>Payment</title></head><body><h3>Failure</h3><p>Payment declined. The payment was not made.</p>" +
            "<pre id=\"result\">$result</pre></body></html>")
    }
}
