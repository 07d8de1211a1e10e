/*
 * Handles the SMS Retriever broadcast and, on success, takes the first run of four consecutive
 * digits from the message and posts them on the default EventBus as an SMSCode, one digit per
 * argument. Timeouts and other status codes are only logged. Results reach only SMSCode
 * subscribers on that bus, and nothing is returned to the broadcast sender.
 */
package com.sysania.shotl.Domain.AsyncTask

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sysania.shotl.Domain.Model.Entities.SMSCode
import com.sysania.shotl.Utils.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.greenrobot.eventbus.EventBus

class MySMSBroadcastReceiver : BroadcastReceiver() {

    private val TAG = MySMSBroadcastReceiver::class.java.simpleName


    override fun onReceive(context: Context?, intent: Intent) {

        // Any other action is ignored, so the receiver acts only on the retrieved-SMS broadcast.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras

            // The !! and the cast throw if the intent carries no extras or the status extra is not
            // a Status.
            val status = extras!!.get(SmsRetriever.EXTRA_STATUS) as Status

            when (status.statusCode) {

                CommonStatusCodes.SUCCESS -> {
                    Log.d(TAG,"✉️ status SUCCESS")
                    // Get SMS message contents
                    val message = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String

                    Log.d(TAG,"✉️ msg received")

                    // Each of the four find calls returns the same first match, so "code 123456"
                    // yields 1, 2, 3, 4; with no match, every digit becomes the string "null"
                    // because toString is applied to a null Char.
                    val pattern = Regex("[0-9][0-9][0-9][0-9]")

                    (EventBus.getDefault()).post(SMSCode(pattern.find(message)?.value?.get(0).toString(), pattern.find(message)?.value?.get(1).toString(), pattern.find(message)?.value?.get(2).toString(), pattern.find(message)?.value?.get(3).toString()))
                }

                CommonStatusCodes.TIMEOUT -> {
                    Log.d(TAG,"✉️ status TIMEOUT")
                    // Waiting for SMS timed out
                }

                else -> {
                    Log.d(TAG,"✉️ Unknown status code: " + status.statusCode)
                }
            }
        }
    }
}
