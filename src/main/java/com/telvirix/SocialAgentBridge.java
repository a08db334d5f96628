/*
 * Exposes static entry points that forward each call unchanged to the SocialAgentManager singleton
 * and return its result directly. Most methods take an int social value that is passed through as
 * is. The class keeps no state of its own, so every answer comes from getInstance() at call time.
 * The native methods alongside have no Java body; nothing in this class calls them or loads a
 * library for them.
 */
package com.telvirix;

import com.torletor.agent.SocialAgentManager;

import java.util.HashMap;

public final class SocialAgentBridge {
   public static boolean isSupportSocialAgent2(int social) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(social);
   }

   /**
    * The body is empty, so calling it has no effect.
    */
   public static void doNothing() {
    /*
    no-op
     */
   }

   public static boolean isInited2(int social) {
       return SocialAgentManager.getInstance().isInited(social);
   }

   /**
    * Native with no Java body. Its parameters match loginWithType's, but nothing in this class
    * calls it.
    */
   public static native void yryOfuBioAdJCneFICt(int social, int type);

   /**
    * Passes a type along with social. login3 uses the manager's other login overload, which takes
    * social alone.
    */
   public static void loginWithType(int social, int type) {
       SocialAgentManager.getInstance().login(social, type);
   }

    public static void login3(int social) {
            SocialAgentManager.getInstance().login(social);
    }

    public static native void Tduyjucmpso(int social, HashMap<String, String> params);

    /**
     * Returns whatever map the manager holds for this social value, with no copying or null
     * handling here.
     */
    public static HashMap<String, String> getLoginResult2(int social) {
            return SocialAgentManager.getInstance().getLoginResult(social);
    }

    public static boolean isLogined2(int social) {
            return SocialAgentManager.getInstance().isLogined(social);
    }


    public static void updateUserInfo2(int social, int type) {
            SocialAgentManager.getInstance().updateUserInfo(social, type);
    }

    public static native void YVltMRPvrsstsbi(int social, HashMap<String, String> params);

    public static HashMap<String, String> getUserInfo2(int social) {
            return SocialAgentManager.getInstance().getUserInfo(social);
    }

    public static native void YcFQQNTrqFhWWbSi(int social, HashMap<String, String> params);

    public static void setUserInfo2(int social, HashMap<String, String> params) {
            SocialAgentManager.getInstance().setUserInfo(social, params);
    }

    public static void logout2(int social) {
            SocialAgentManager.getInstance().logout(social);
    }

    public static native void eJElxKfhSuutJfdXQfWA(int social, HashMap<String, String> params);

    /**
     * All five arguments go through in the same order, with social last rather than first as in
     * the other methods.
     */
    public static void askPeopleForSomething2(int type, String[] people, String title, String message, int social) {
            SocialAgentManager.getInstance().askPeopleForSomething(type, people, title, message, social);
    }

    /**
     * Unlike most methods here, this check and invite take only a params map and no social value.
     */
    public static boolean isInviteEnabled(HashMap<String, String> params) {
            return SocialAgentManager.getInstance().inviteEnable(params);
    }

    public static void invite(HashMap<String, String> params) {
        SocialAgentManager.getInstance().invite(params);
    }

    public static native void HNXiGA(HashMap<String, String> params);

    public static void openApplication2(int social) {
            SocialAgentManager.getInstance().openApplication(social);
    }

    /**
     * The two string arguments are forwarded unchanged after social.
     */
    public static void launchPage2(int social, String str, String str2) {
            SocialAgentManager.getInstance().launchPage(social, str, str2);
    }

    public static void launchMiniProgram2(int social, String programId, String path) {
            SocialAgentManager.getInstance().launchMiniProgram(social, programId, path);
    }

    public static void share2(HashMap<String, String> params) {
            SocialAgentManager.getInstance().share(params);
    }

    public static native void OoXiNi(HashMap<String, String> params);

    public static native void TOysxDBDqAWNfliQGMf(HashMap<String, String> params);
}
