/*
 * Turns an SMS_RECEIVED broadcast into its messages and passes each body with its sender to a
 * static method on Act_Activation, so no activity instance is needed here.
 */
package com.soldelor.separate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Hands each incoming SMS to Act_Activation.checkSMS, which fills in the activation code.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast can carry several PDUs, and each message is passed on separately rather than
        // joined.
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            Act_Activation.checkSMS(sms.getMessageBody(), sms.getOriginatingAddress());
        }
    }
}
