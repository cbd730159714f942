// Stands in for a game's script in the Cocos JS VM (both engines). There is no JS engine: the
// scripts the program's bridges evaluate are matched here and answered through the program's
// JniBridge, as a game would: loading end after a (re)start, a song request for the mp3Url of
// response_download_song, song start (and its session's tracking event) once the song is loaded,
// a result on onGetGameResult or when its revive's reward fails (a declined revive ends with it),
// after which the game pauses its song.
// Any other game event can be sent through JniBridge.sendGameEvent directly.
package com.cocos.lib;

import com.welvolia.mep.gamesdk.JniBridge;
import com.welvolia.mep.musicplayer.MusicPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ScriptedGame {
    /** What the game was sent: "name payload" for each event, else the script. */
    public static final List<String> received = new ArrayList<>();
    /** The engine runs between its resume and pause. */
    public static boolean running;

    private static final Pattern EVENT = Pattern.compile("customEventDispatch\\('(\\w+)', `(.*)`\\);", Pattern.DOTALL);
    private static final Pattern ESCAPE = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)");
    private static final Pattern SONG_LOADED = Pattern.compile("PlatformSdk\\.notifyLoadSongCompleted\\((\".*\"), (\".*\")\\);");

    public static void eval(String script) {
        try {
            Matcher event = EVENT.matcher(script);
            Matcher songLoaded = SONG_LOADED.matcher(script);
            if (script.equals("__restartVM();")) {
                start();
            } else if (songLoaded.matches()) {
                received.add(script);
                onSongLoaded(new JSONObject("{\"path\":" + songLoaded.group(2) + "}").getString("path"));
            } else if (event.matches()) {
                // a template literal: backslash u and four hex digits stand for that character, a
                // backslash and any other character for that character
                String payload = ESCAPE.matcher(event.group(2)).replaceAll(escape -> Matcher.quoteReplacement(
                        escape.group(1).length() == 5 ? String.valueOf((char) Integer.parseInt(escape.group(1).substring(1), 16)) : escape.group(1)));
                received.add(event.group(1) + " " + payload);
                onEvent(event.group(1), payload);
            } else {
                received.add(script);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(script, e);
        }
    }

    /** The game boots from the game folder, or reports an error when there is none. */
    public static void start() {
        String path = JniBridge.getGamePath();
        if (path == null || !new File(path).isDirectory()) {
            send("error", new JSONObject(Map.of("message", "no game at " + path)).toString());
            return;
        }
        send("engineReady", "{}");
        send("loading_game_end", "{}");
    }

    private static void onEvent(String name, String payload) throws JSONException {
        switch (name) {
            case "response_download_song":
                JniBridge.loadSong(new JSONObject(payload).getString("mp3Url"));
                break;
            case "onRestartGame":
                send("loading_game_end", "{}");
                break;
            case "onAdsRewardFailed":
            case "onGetGameResult":
                sendResult();
                break;
        }
    }

    private static void sendResult() {
        MusicPlayer.pause();
        // one point per tenth of a second played
        int score = (int) (MusicPlayer.getCurrentPosition() * 10);
        send("send_game_result", new JSONObject(Map.of("score", score)));
        send("songPauseEvent", new JSONObject(Map.of("duration", MusicPlayer.getCurrentPosition(), "continue", 0)).toString());
    }

    private static void onSongLoaded(String path) {
        if (!new File(path).isFile()) {
            send("music_error", "{}");
            return;
        }
        MusicPlayer.open(path);
        MusicPlayer.play();
        send("hide_loading_screen", "{}");
        send("gameTrackingEvent", "{\"eventName\":\"game_session_start\",\"params\":{}}");
        send("songStartEvent", "{}");
    }

    private static void send(String type, Object data) {
        try {
            JniBridge.sendGameEvent(new JSONObject().put("type", type).put("data", data).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
