package ai.zalo.kiki.core.app.logging.performance_log;

import android.util.Pair;

import gg.a_2;
import gg.b_2;
import gg.c_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects timestamped actions for one request. The lists are CopyOnWriteArrayList, so adds from
 * one thread can run while genJson iterates on another without a ConcurrentModificationException.
 */
public class ActionRequestLog {

    private static final String ACTION = "actions";
    private static final String TTS_ACTION = "tts_actions";

    private CopyOnWriteArrayList<Pair<Action, Long>> actionList = new CopyOnWriteArrayList<>();
    /**
     * Each inner list holds one TTS request. TTS actions always go into the last inner list, which
     * newTTSAction opens.
     */
    private CopyOnWriteArrayList<CopyOnWriteArrayList<Pair<Action, Long>>> ttsActionList = new CopyOnWriteArrayList<>();


    private void addAction(Action action) {
        actionList.add(Pair.create(action, System.currentTimeMillis()));
    }

    /**
     * Keeps only the first timestamp for an action. Later calls with the same action are ignored.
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
     * The action is dropped when newTTSAction has not been called yet.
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
     * ASR milestones keep only their first occurrence, so a retried stream does not move the
     * recorded time.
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
     * "actions" is an array of [name, millis] pairs in insertion order, for example [["START_MIC",
     * t], ["ASR_FINAL", t2]]. "tts_actions" holds one such array per TTS request and is omitted
     * when none was opened.
     */
    public c_2 genJson() throws b_2 {
        c_2 result = new c_2();
        a_2 actionJSONArray = new a_2();
        for (Pair<Action, Long> pair : actionList) {
            a_2 actionItem = new a_2();
            actionItem.put(pair.first.name());
            actionItem.put(pair.second);
            actionJSONArray.put(actionItem);
        }
        if (!ttsActionList.isEmpty()) {
            a_2 listTTSRequest = new a_2();
            for (List<Pair<Action, Long>> ttsActionList : ttsActionList) {
                a_2 oneTTSRequest = new a_2();
                for (Pair<Action, Long> action : ttsActionList) {
                    a_2 oneTTSActionElement = new a_2();
                    oneTTSActionElement.put(action.first.name());
                    oneTTSActionElement.put(action.second);
                    oneTTSRequest.put(oneTTSActionElement);
                }
                listTTSRequest.put(oneTTSRequest);
            }
            result.x(listTTSRequest, TTS_ACTION);
        }
        result.x(actionJSONArray, ACTION);

        return result;
    }
}
