/*
 * Opens SurveyActivity through the game's UnityPlayer calls and checks what the page's answer
 * hands back to the game. open plays a call such as openSurveyH5 with an s:-prefixed URL argument
 * on the game activity, takes the intent it started, and builds SurveyActivity from that intent.
 * Answers enter through the activity's JsBridge, and the game later reads the result with a
 * getSurveyResState or getQuestionResState call; a page left unanswered sends a message recorded
 * in UnityPlayer.sentMessages.
 */
package com.app.survey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import com.unity3d.player.UnityPlayer;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    /**
     * Built as a field, so each test gets its own game activity, which finish tears down.
     */
    private final ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();

    @After
    public void finish() {
        game.pause().stop().destroy();
    }

    private ActivityController<SurveyActivity> open(String call) {
        UnityPlayer.play(game.get(), Arrays.asList(call));
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup();
    }

    @Test
    public void theSurveysAnswerReachesTheGame() {
        ActivityController<SurveyActivity> survey = open("openSurveyH5 s:http://127.0.0.1:8700/survey");
        assertEquals("http://127.0.0.1:8700/survey", shadowOf(survey.get().webView).getLastLoadedUrl());
        // The page is loaded with mixed content never allowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, survey.get().webView.getSettings().getMixedContentMode());
        survey.get().new JsBridge().showDescription(""); // the page's accepted answer (a hidden string)
        survey.pause().stop().destroy();
        // After the survey closes, the game's query returns state 1 for the accepted answer; play
        // returns each call paired with its result.
        assertEquals(Arrays.asList("getSurveyResState -> 1"), UnityPlayer.play(game.get(), Arrays.asList("getSurveyResState")));

        ActivityController<SurveyActivity> question = open("openQuestionH5 s:http://127.0.0.1:8700/quiz");
        question.get().new JsBridge().showDescription("B");
        question.pause().stop().destroy();
        // The answer B to the question gives state 0.
        assertEquals(Arrays.asList("getQuestionResState -> 0"), UnityPlayer.play(game.get(), Arrays.asList("getQuestionResState")));

        // Cleared so that the last sent message is the one from this questionnaire.
        UnityPlayer.sentMessages.clear();
        ActivityController<SurveyActivity> questionnaire = open("openQuestionnaire s:http://127.0.0.1:8700/form");
        questionnaire.pause(); // left without answering
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing the questionnaire without an answer sends a false result to the game once the
        // looper has run.
        assertEquals(".(false)", UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1));
    }
}
