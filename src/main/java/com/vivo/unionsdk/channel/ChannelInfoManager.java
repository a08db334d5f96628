/*
 * Keeps one process-wide channel string, taken first from stored preferences, then from a local
 * reader or a network reader, and hands it to registered callbacks on the main thread. init must
 * run first to set the context. Readers report back through onReadResult, which stores the value,
 * forwards it to the server and, if callbacks are waiting, asks ChannelRequester for a status.
 * That status decides what later callbacks receive, and each notification empties the callback
 * list.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ChannelInfoManager implements ChannelInfoCallback {
   private String channelInfo;
   private Context context;
   private List<ChannelInfoCallback> callbacks;
   /**
    * True once a channel value has been accepted, either from preferences in init or from the
    * first onReadResult; while true, further read results are ignored.
    */
   private AtomicBoolean resultReady = new AtomicBoolean(false);
   /**
    * Set while a network read is in flight, so loadChannelInfo does not start a second one.
    */
   private AtomicBoolean requesting = new AtomicBoolean(false);
   /**
    * Holds 0, 1 or 2 as assigned from the requester's code. Status 1 is persisted and makes
    * notifications deliver the stored channelInfo instead of the requester's result.
    */
   private int channelStatus = 0;
   private String pendingResult = null;
   private Handler mainHandler = new Handler(Looper.getMainLooper());

   private ChannelInfoManager() {
      this.callbacks = new Vector<>();
   }

   public static ChannelInfoManager getInstance() {
      return ChannelInfoManager.SingletonHolder.getInstance();
   }

   public String getChannelInfo() {
      return this.channelInfo;
   }

   /**
    * A stored channel value skips reading and restores the saved status; otherwise the local
    * reader is started and reports to onReadResult.
    */
   public void init(Context appContext) {
      this.context = appContext.getApplicationContext();
      this.channelInfo = ChannelPrefs.getInstance(this.context).getChannelInfo();
      if(TextUtils.isEmpty(this.channelInfo)) {
         ChannelInfoReader.readChannel(this.context, this);
      } else {
         LOG.d(XorStringDecoder.decodeString(new byte[]{}, 133), XorStringDecoder.decodeString(new byte[]{}, 200));
         this.resultReady.set(true);
         this.channelStatus = ChannelPrefs.getInstance(this.context).getChannelStatus();
      }

   }

   /**
    * Does nothing when a value is already known, init has not run, or a request is pending.
    * Clearing resultReady first lets the coming result be accepted.
    */
   public void loadChannelInfo() {
      if(!TextUtils.isEmpty(this.channelInfo)) {
         ;
      } else if(this.context == null) {
         ;
      } else if(this.requesting.get()) {
         ;
      } else {
         this.resultReady.set(false);
         this.requesting.set(true);
         NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
      }

   }

   @Override
   public void onReadResult(String result) {
      this.requesting.set(false);
      StringBuilder message = new StringBuilder();
      message.append(CipherStringsKt.decodeString(new byte[]{}, 32));
      message.append(this.callbacks.size());
      LOG.d(XorStringDecoder.decodeString(new byte[]{}, 245), message.toString());
      // Results that arrive after one has been accepted, for example a late local read after
      // cached data, are logged and dropped.
      if(this.resultReady.get()) {
         LOG.d(XorStringDecoder.decodeString(new byte[]{}, 209), XorStringDecoder.decodeString(new byte[]{}, 241));
      } else {
         this.resultReady.set(true);
         this.channelInfo = result;
         ChannelPrefs.getInstance(this.context).saveChannelInfo(result);
         this.sendChannelInfo();
         // Callbacks registered before the result arrived only wait in the list, so they are
         // served here by a status request.
         if(this.callbacks.size() > 0) {
            this.requestChannelInfo();
         }

      }
   }

   /**
    * With status 1 the callbacks are notified directly, and notifyCallbacks substitutes
    * channelInfo; otherwise a fresh status request is made.
    */
   public void registerCallback(ChannelInfoCallback callback) {
      this.callbacks.add(callback);
      if(this.resultReady.get()) {
         if(this.channelStatus == 1) {
            this.notifyCallbacks(this.pendingResult);
         } else {
            this.requestChannelInfo();
         }
      } else {
         LOG.d(XorStringDecoder.decodeString(new byte[]{}, 193), XorStringDecoder.decodeString(new byte[]{}, 175));
      }

   }

   private void notifyCallbacks(String result) {
      if(this.callbacks.size() != 0) {
         // Callbacks run on the main looper, and the list is cleared after the loop, so a callback
         // is not called again by later notifications unless it is registered again.
         this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
               String value = result;
               if(value == null) {
                  value = "";
               }

               if(ChannelInfoManager.this.channelStatus == 1) {
                  value = ChannelInfoManager.this.channelInfo;
               }

               for(int i = 0; i < ChannelInfoManager.this.callbacks.size(); ++i) {
                  ((ChannelInfoCallback)ChannelInfoManager.this.callbacks.get(i)).onReadResult(value);
               }

               ChannelInfoManager.this.callbacks.clear();
               StringBuilder message = new StringBuilder();
               message.append(XorStringDecoder.decodeString(new byte[]{}, 96));
               message.append(value);
               LOG.d(CipherStringsKt.decodeString(new byte[]{}, 169), message.toString());
            }
         });
      }
   }

   private void requestChannelInfo() {
      // With no channel value there is nothing to query, so waiting callbacks receive an empty
      // string.
      if(TextUtils.isEmpty(this.channelInfo)) {
         this.notifyCallbacks((String)null);
      } else {
         ChannelRequester.requestChannel(this.context.getPackageName(), this.channelInfo, new ResultCallback() {
            @Override
            public void onResult(int code, String result) {
               // Code 0 sets status 2, code 1 sets and saves status 1, and any other code resets
               // status to 0 and reports the code as an event.
               if(code != 0) {
                  if(code != 1) {
                     ChannelInfoManager.this.channelStatus = 0;
                     PayReporter.reportEvent(ChannelInfoManager.this.context, XorStringDecoder.decodeString(new byte[]{}, 29), new String[]{String.valueOf(code)});
                  } else {
                     ChannelInfoManager.this.channelStatus = 1;
                     ChannelPrefs.getInstance(ChannelInfoManager.this.context).saveChannelStatus(1);
                  }
               } else {
                  ChannelInfoManager.this.channelStatus = 2;
               }

               ChannelInfoManager.this.notifyCallbacks(result);
            }
         });
      }
   }

   private void sendChannelInfo() {
      if(!TextUtils.isEmpty(this.channelInfo)) {
         // The value is sent to the server only outside local mode.
         if(!DynamicClientHelper.getInstance().isLocalMode()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channelInfo);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            StringBuilder message = new StringBuilder();
            message.append(CipherStringsKt.decodeString(new byte[]{}, 165));
            message.append(this.channelInfo);
            LOG.d(CipherStringsKt.decodeString(new byte[]{}, 42), message.toString());
         }
      }
   }

   public interface ResultCallback {
      void onResult(int code, String result);
   }

   public static class SingletonHolder {
      private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

      public static ChannelInfoManager getInstance() {
         return INSTANCE;
      }
   }
}
