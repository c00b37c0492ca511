/*
 * Records timestamped events for one voice request in two copy-on-write lists. One is a flat list
 * of (Action, epoch millis) pairs; the other holds one sublist per TTS request. Each public adder
 * picks one Action and sends it to one of three paths: a plain append, an append that keeps only
 * the first occurrence, or an append to the newest TTS sublist. newTTSAction must run before any
 * TTS event, because TTS adders drop events when no sublist exists. genJson turns both lists into
 * nested [name, time] arrays.
 */
package ai.zalo.kiki.core.app.logging.performance_log;

import android.util.Pair;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActionRequestLog {

    private static final String ACTION = "actions";
    private static final String TTS_ACTION = "tts_actions";

    /**
     * Copy-on-write lets genJson iterate while other threads append, without a
     * ConcurrentModificationException; each iteration sees a snapshot.
     */
    private CopyOnWriteArrayList<Pair<Action, Long>> actionList = new CopyOnWriteArrayList<>();
    /**
     * Each inner list is one TTS request, and only the last inner list ever receives new events.
     */
    private CopyOnWriteArrayList<CopyOnWriteArrayList<Pair<Action, Long>>> ttsActionList = new CopyOnWriteArrayList<>();


    private void addAction(Action action) {
        actionList.add(Pair.create(action, System.currentTimeMillis()));
    }

    /**
     * Keeps the earliest timestamp for an action. For example, ASR_FINAL reported at 1000 and
     * again at 1500 is stored once, with 1000.
     */
    private void addActionIfAbsent(Action action) {
        for (Pair<Action, Long> pair : actionList) {
            if (pair.first == action) {
                return;
            }
        }
        actionList.add(Pair.create(action, System.currentTimeMillis()));
    }

    /**
     * With no sublist yet, the event is discarded, and any exception is swallowed, so TTS logging
     * never throws to the caller.
     */
    private void addTTSAction(Action action) {
        try {
            if (!ttsActionList.isEmpty()) {
                ttsActionList.get(ttsActionList.size() - 1).add((Pair.create(action, System.currentTimeMillis())));
            }
        } catch (Exception ignore) {
        }
    }

    public void newTTSAction() {
        try {
            ttsActionList.add(new CopyOnWriteArrayList<Pair<Action, Long>>());
        } catch (Exception ignore) {
        }
    }

    public void addStartMic() {
        addAction(Action.START_MIC);
    }

    public void addStartAuto() {
        addAction(Action.START_AUTO);
    }

    /**
     * ASR milestones use first-occurrence logging, so repeated callbacks in the same request do
     * not add later timestamps.
     */
    public void addAsrMicStart() {
        addActionIfAbsent(Action.ASR_MIC_START);
    }

    public void addAsrOpenConnection() {
        addActionIfAbsent(Action.ASR_OPEN_CONNECTION);
    }

    public void addAsrFirstByteSend() {
        addActionIfAbsent(Action.ASR_FIRST_BYTE_SEND);
    }

    public void addAsrFirstPreview() {
        addActionIfAbsent(Action.ASR_FIRST_PREVIEW);
    }

    public void addAsrFinal() {
        addActionIfAbsent(Action.ASR_FINAL);
    }

    /**
     * Kiki request and receive are plain appends, so each round trip adds another pair to the
     * list.
     */
    public void addKikiRequest() {
        addAction(Action.KIKI_REQUEST);
    }

    public void addKikiReceive() {
        addAction(Action.KIKI_RECEIVE);
    }

    public void addTTSRequest() {
        addTTSAction(Action.TTS_REQUEST_LINK);
    }

    public void addTTSReceive() {
        addTTSAction(Action.TTS_RECEIVE_LINK);
    }

    public void addTTSStart() {
        addTTSAction(Action.TTS_START_PLAY);
    }

    public void addTTSEnd() {
        addTTSAction(Action.TTS_END_PLAY);
    }

    public void addOfflineMessageStart() {
        addAction(Action.OFFLINE_MESS_START);
    }

    public void addOfflineMessageEnd() {
        addActionIfAbsent(Action.OFFLINE_MESS_END);
    }

    public void addZingMp3Start() {
        addAction(Action.ZING_MP3_START_REQUEST);
    }

    public void addZingMp3End() {
        addAction(Action.ZING_MP3_END_REQUEST);
    }

    public void addZingMp3Error() {
        addAction(Action.ZING_MP3_ERROR);
    }


    // end all
    public void addEnd() {
        // END is recorded only once, so later calls keep the first end time.
        addActionIfAbsent(Action.END);
    }

    public void addDismissAuto() {
        addAction(Action.DISMISS_AUTO);
    }

    public void addDismissOuter() {
        addAction(Action.DISMISS_OUTER);
    }

    public void addDismissCancel() {
        addAction(Action.DISMISS_CANCEL);
    }

    public void addGuideline() {
        addAction(Action.GUIDE_LINE);
    }

    public void addVideoWarning() {
        addAction(Action.VIDEO_WARNING);
    }

    public void addVideoWarningYes() {
        addAction(Action.VIDEO_WARNING_YES);
    }

    public void addVideoWarningNo() {
        addAction(Action.VIDEO_WARNING_NO);
    }

    public void addYoutubeNormal() {
        addAction(Action.YOUTUBE_NORMAL);
    }

    public void addYoutubeHTTP() {
        addAction(Action.YOUTUBE_HTTP);
    }

    public void addYoutubeWebView() {
        addAction(Action.YOUTUBE_WEBVIEW);
    }

    public void addYoutubeFail() {
        addAction(Action.YOUTUBE_FALL);
    }

    /**
     * Each event becomes a two-element array. For example, [(START_MIC,1000),(END,4200)] produces
     * [["START_MIC",1000],["END",4200]] under ACTION. The TTS key is added only when newTTSAction
     * has run at least once; an empty sublist still appears as [].
     */
    public JsonObject genJson() throws JsonException {
        JsonObject result = new JsonObject();
        JsonArray actionJSONArray = new JsonArray();
        for (Pair<Action, Long> pair : actionList) {
            JsonArray actionItem = new JsonArray();
            actionItem.put(pair.first.name());
            actionItem.put(pair.second);
            actionJSONArray.put(actionItem);
        }
        if (!ttsActionList.isEmpty()) {
            JsonArray listTTSRequest = new JsonArray();
            // The loop variable shadows the field and holds one request's inner list.
            for (List<Pair<Action, Long>> ttsActionList : ttsActionList) {
                JsonArray oneTTSRequest = new JsonArray();
                for (Pair<Action, Long> action : ttsActionList) {
                    JsonArray oneTTSActionElement = new JsonArray();
                    oneTTSActionElement.put(action.first.name());
                    oneTTSActionElement.put(action.second);
                    oneTTSRequest.put(oneTTSActionElement);
                }
                listTTSRequest.put(oneTTSRequest);
            }
            result.put(listTTSRequest, TTS_ACTION);
        }
        result.put(actionJSONArray, ACTION);

        return result;
    }
}
