/*
 * Static helpers that read integer flags from a bind-info map, test two named flags, end the app
 * and sleep. The map comes from SdkManager when it holds one; otherwise one element's text from an
 * XML file in the app's files directory is parsed into an XmlValueMap. Flag reads return -1 when
 * nothing usable is found.
 */
package app.bridge.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;
import app.analytics.SdkManager;
import app.promo.notice.XmlValueMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SystemUtils2 {

    public static boolean checkDebugFlag() {
        boolean isDebugFlag = isFlagEnabled(XorStringDecoder.decodeString(new byte[]{}, 212));
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 242), CipherStringsKt.decodeString(new byte[]{}, 88)+isDebugFlag);
        return isDebugFlag;
    }

    /**
     * readFlagValue returns -1 for a missing or unparsable value, and -1 is not 0, so an absent
     * flag reports true. Only an explicit 0 reports false.
     */
    public static boolean isFlagEnabled(String key) {
        int isOpen = readFlagValue(key);
        return isOpen !=0;
    }

    /**
     * 根据key读取命令值（-1表示未找到或无法解析）
     */
    public static int readFlagValue(String key) {
        // The map held by SdkManager takes precedence. The file fallback is parsed again on every
        // call and is not stored back.
        XmlValueMap bindInfo = SdkManager.getSharedInstance().getBindInfo();
        if(bindInfo == null){
            String tagName = XorStringDecoder.decodeString(new byte[]{}, 30);
            String content = readConfigElement(tagName);
            // A missing or empty element leaves bindInfo null, which gives -1.
            if(content != null && content.length()>0){
                bindInfo = XmlValueMap.fromXml(content);
            }
        }
        if(bindInfo != null){
            // A missing key yields the empty default and so -1. Text such as "1.5" or "true" is
            // rejected by parseInt and also gives -1, while "7" gives 7.
            String isOpen = bindInfo.getValue(key, "");
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 130),CipherStringsKt.decodeString(new byte[]{}, 9)+key +XorStringDecoder.decodeString(new byte[]{}, 47) + isOpen);
            if(TextUtils.isEmpty(isOpen)){
                return -1;
            }else {
                try {
                    int isOpenValue = Integer.parseInt(isOpen);
                    return isOpenValue;
                }catch (Exception e){
                }
            }
        }
        return -1;
    }

    /**
     * 从私有目录下的配置文件中读取指定标签的文本内容，读取失败时返回null
     */
    public static String readConfigElement(String name) {
        Context context = SdkManager.getSharedInstance().getContext();
        // The file sits directly in getFilesDir under a decoded name. If it is absent, opening it
        // throws and null is returned.
        String configXmlPath = context.getFilesDir().getAbsolutePath() + File.separator + XorStringDecoder.decodeString(new byte[]{}, 167);
        File f_config_xml = new File(configXmlPath);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance(); //获取XML解析器工厂实例
        String value = null;
        try {
            FileInputStream fis = new FileInputStream(f_config_xml);
            Document e = documentBuilderFactory.newDocumentBuilder().parse(fis);
            Element root = e.getDocumentElement();
            // Matching covers all descendants in document order, so the first match anywhere under
            // the root wins; item(0) is null when there is no match.
            NodeList nodes = root.getElementsByTagName(name);
            Element targetElement = (Element) nodes.item(0);

            if (targetElement != null) {
                value = targetElement.getTextContent();
            }
        } catch (Exception e) {
        }

        return value;
    }

    public static boolean checkReleaseFlag() {
        boolean isReleaseFlag = isFlagEnabled(XorStringDecoder.decodeString(new byte[]{}, 180));
        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 118), XorStringDecoder.decodeString(new byte[]{}, 139)+isReleaseFlag);
        return isReleaseFlag;
    }

    /**
     * 结束本应用的所有任务和其他进程后退出应用
     */
    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(CipherStringsKt.decodeString(new byte[]{}, 167));
        // getAppTasks exists only from API 21, so older devices skip task removal and go straight
        // to killing processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //结束并移除本应用的所有任务
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask : tasks) {
                    LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 171), XorStringDecoder.decodeString(new byte[]{}, 150) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 78), XorStringDecoder.decodeString(new byte[]{}, 130) + runningAppProcessInfo.processName);
            // The calling process is excluded here so that it is killed last, after its activity
            // has finished.
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 205), XorStringDecoder.decodeString(new byte[]{}, 232) + runningAppProcessInfo.processName);
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // System.exit(0) runs only if execution continues past killing the own process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * An interrupt ends the sleep early. The exception is printed and swallowed, so the thread's
     * interrupted status stays cleared.
     */
    public static void sleepQuietly(int sleepDurationInMillis) {
        try {
            Thread.sleep(sleepDurationInMillis);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
