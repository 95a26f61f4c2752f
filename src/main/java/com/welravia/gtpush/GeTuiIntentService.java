/*
 * Receives callbacks from the push SDK's intent service. For each pass-through message it parses
 * the JSON payload into the instance fields and saves a NoticafMessage built from it through
 * NotificationMessageUtils. It then brings the app's activity forward when the stored foreground
 * flag allows, and posts a local notification through RnNotification unless the message is silent.
 * Command results are routed by action code to handlers that map the returned code to a string
 * resource id. The remaining callbacks log or do nothing, and the static cnt supplies notification
 * ids across instances.
 */
package com.welravia.gtpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.ffcs.noticefication.NoticafMessage;
import com.app.ffcs.noticefication.RnNotification;
import com.app.ffcs.utils.NotificationMessageUtils;
import com.app.ffcs.utils.SPUtils;
import com.welravia.mediaConvergence.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知<br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */
public class GeTuiIntentService extends GTIntentService {
    /**
     * Each parsed payload overwrites the two flags and the two strings; a payload that fails part
     * way keeps the values read before the failure.
     */
    public  int emergencyBroadcast =0;
    public  int silentNotice       =0;
    public  String title;
    public  String content;

    public GeTuiIntentService() {

    }
    /**
     * Only logs the pid the SDK reports for its service process.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        // The payload is the raw message body; a message without one skips parsing and leaves cnt
        // unchanged.
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String  package_name =context.getPackageName();
        Log.d("GetuiSdkDemo", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkg + "\ncid = " + cid);
        if (payload != null) {
            // Bytes are decoded with the platform default charset, which on Android is UTF-8.
            String data = new String(payload);
            try{
                //定义JSONObject
                JSONObject jsonObj = new JSONObject(data);
                // getInt and getString throw JSONException when a key is missing or not
                // convertible, so all four keys are required and a failure saves and shows
                // nothing. Example:
                // {"emergencyBroadcast":0,"silentNotice":1,"title":"A","content":"B"} is saved but
                // posts no notification.
                emergencyBroadcast = jsonObj.getInt("emergencyBroadcast");
                silentNotice       = jsonObj.getInt("silentNotice");
                title              = jsonObj.getString("title");
                content            = jsonObj.getString("content");
                NoticafMessage noticafMessage =new NoticafMessage();
                noticafMessage.setTitle(title);
                noticafMessage.setContent(content);
                // The whole payload string travels as notificationExtras, so later readers can
                // reach fields beyond title and content.
                noticafMessage.setNotificationExtras(data);
                // Saved under the fixed key "message"; the log line after reads it back by the
                // same key and prints its Title.
                NotificationMessageUtils.saveNotificationMessage(context,"message",noticafMessage);
                Log.d("GetuiSdkDemo", "receiver payload = " + data);
                Log.d("GetuiSdkDemo", "receiver payload = " + NotificationMessageUtils.getNotificationMessage(context,"message").Title);
                // Reads the flag saved under "isForeground"; because an unsaved key reads as true,
                // the activity starts unless false has been stored.
                if(SPUtils.getisForeground(context,"isForeground")){
                    Intent notificationIntent = new Intent();
                    notificationIntent.setAction("com.welravia.mediaConvergence.view.ReactviewActivity");
                    notificationIntent.addCategory(package_name);
                    // A service has no task of its own, so the activity starts in a new one.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(notificationIntent);
                }
                //silentNotice为0时才弹出通知
                if(silentNotice == 0){
                    // cnt rises here and again after the try, so ids step by two. Starting from 0,
                    // the first posted notification gets id 1 and cnt ends at 2; the next gets 3.
                    // Distinct ids keep earlier notifications from being replaced.
                    cnt++;
                    RnNotification.getInstance().initNotification(context,title,content,cnt);
                }




            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        // Runs for every payload, parsed or not, so a failed or silent message still advances cnt.
        cnt++;
        }
        Log.d("GetuiSdkDemo","----------------------------------------------------------------------------------------------");
    }
    /**
     * Static, so the counter carries over between service instances in the same process; it starts
     * at 0 again when the process restarts.
     */
    private static int cnt;
    /**
     * Ignores the client id it receives; nothing here stores it.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Each known action code selects a handler and the message subtype it is cast to; any
        // other action is ignored.
        int action = cmdMessage.getAction();
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Only logs the arriving message's ids, title and content, then its own string form.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Log.d("GetuiSdkDemo", "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid+"\ntitle = "+msg.getTitle()+"\ncontent = "+msg.getContent());
        Log.d("GetuiSdkDemo", "onNotificationMessageArrived -> " +String.valueOf(msg));
    }

    /**
     * Only logs the clicked message's ids, title and content.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Log.d("GetuiSdkDemo", "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid+"\ntitle = "+msg.getTitle()+"\ncontent = "+msg.getContent());
    }

    /**
     * Maps the tag-setting return code to a string resource id. An unlisted code keeps the
     * unknown-exception default, and a code that is not an integer makes parseInt throw
     * NumberFormatException out of onReceiveCommandResult.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // 个推设置标签返回码
        int text = R.string.add_tag_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.add_tag_success;
                break;

            case 20001:
                text = R.string.add_tag_error_count;
                break;

            case 20002:
                text = R.string.add_tag_error_frequency;
                break;

            case 20003:
                text = R.string.add_tag_error_repeat;
                break;

            case 20004:
                text = R.string.add_tag_error_unbind;
                break;

            case 20005:
                text = R.string.add_tag_unknown_exception;
                break;

            case 20006:
                text = R.string.add_tag_error_null;
                break;

            case 20008:
                text = R.string.add_tag_error_not_online;
                break;

            case 20009:
                text = R.string.add_tag_error_black_list;
                break;

            case 20010:
                text = R.string.add_tag_error_exceed;
                break;

            case 20011:
                text = R.string.add_tag_error_tagIllegal;
                break;

            default:
                break;
        }
    }

    /**
     * Same mapping for alias binding, over codes 0 and 30001 to 30008; unlisted codes keep the
     * unknown-exception resource.
     */
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        // 个推绑定别名返回码
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.bind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors bindAliasResult with the unbind string set; code 30004 and unlisted codes both give
     * the unknown-exception resource.
     */
    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        // 个推解绑别名返回码
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.parseInt(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.unbind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }
    }

    /**
     * Logs the feedback fields, including the client id and timestamp, for the action the SDK
     * reports back.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        

        Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid +
                "\nresult = " + result + "\ncid = " + feedbackCmdMsg.getClientId() +
                "\ntimestamp = " + timestamp);
    }
}
