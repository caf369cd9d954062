package com.solneto.wordtovoice.model;

import android.content.Context;

import com.solneto.wordtovoice.util.PathUtils;

import java.util.Locale;

/**
 * Settings for mixing the voice with background music, and the ffmpeg commands that do it.
 * The voice is played repeatCount times, repeatInterval seconds apart, after playDelay seconds of
 * music; with playEndBgmAfterText the music goes on bgmContinueTime seconds after the voice.
 * The music loops under the voice. Commands are split on spaces, so no argument holds a space.
 */
public class VoiceMixParam {
    private String voiceFile;
    private String bgmFile;
    private int musicVolume = 30;
    private int textVolume = 100;
    private int repeatCount = 1;
    private int repeatInterval = 1;
    private int playDelay = 1;
    private int bgmContinueTime = 3;
    private boolean playEndBgmAfterText = true;
    private boolean changed = true;

    private String preparedBgm;
    private String preparedVoice;
    private String acodecBgmCommand;
    private String concatBgmCommand;
    private String mixCommand;

    public VoiceMixParam() {
    }

    public VoiceMixParam(String voiceFile, String bgmFile) {
        this.voiceFile = voiceFile;
        this.bgmFile = bgmFile;
    }

    /**
     * Builds the commands for this output file; call it before the flags and command getters.
     */
    public void buildCommands(Context context, String outputPath) {
        preparedBgm = bgmFile;
        acodecBgmCommand = null;
        if (!bgmFile.toLowerCase(Locale.US).endsWith(".mp3")) {
            preparedBgm = PathUtils.newTempFile(context, ".mp3").getAbsolutePath();
            acodecBgmCommand = "ffmpeg -y -i " + bgmFile + " -vn -acodec libmp3lame " + preparedBgm;
        }
        preparedVoice = voiceFile;
        concatBgmCommand = null;
        if (repeatCount > 1) {
            // The voice part: the voice repeatCount times with a pause after each but the last.
            preparedVoice = PathUtils.newTempFile(context, ".wav").getAbsolutePath();
            StringBuilder filter = new StringBuilder("[0:a]asplit=" + repeatCount);
            for (int i = 0; i < repeatCount; i++) filter.append("[s").append(i).append("]");
            for (int i = 0; i < repeatCount - 1; i++) {
                filter.append(";[s").append(i).append("]apad=pad_dur=").append(repeatInterval).append("[p").append(i).append("]");
            }
            filter.append(";");
            for (int i = 0; i < repeatCount - 1; i++) filter.append("[p").append(i).append("]");
            filter.append("[s").append(repeatCount - 1).append("]concat=n=").append(repeatCount).append(":v=0:a=1");
            concatBgmCommand = "ffmpeg -y -i " + voiceFile + " -filter_complex " + filter + " " + preparedVoice;
        }
        String tail = playEndBgmAfterText ? ",apad=pad_dur=" + bgmContinueTime : "";
        mixCommand = String.format(Locale.US, "ffmpeg -y -i %s -stream_loop -1 -i %s -filter_complex "
                        + "[0:a]volume=%.2f,adelay=delays=%d:all=1%s[v];[1:a]volume=%.2f[b];"
                        + "[v][b]amix=inputs=2:duration=first:dropout_transition=0:normalize=0 -acodec libmp3lame %s",
                preparedVoice, preparedBgm, textVolume / 100f, playDelay * 1000, tail, musicVolume / 100f, outputPath);
    }

    public boolean isShouldAcodecBgm() {
        return acodecBgmCommand != null;
    }

    public String getAcodecBgmCommand() {
        return acodecBgmCommand;
    }

    /**
     * The music is looped and cut while mixing, so it is never cut beforehand.
     */
    public boolean isShouldCutBgm() {
        return false;
    }

    public String getCutBgmCommand() {
        return null;
    }

    public boolean isShouldConcatBgm() {
        return concatBgmCommand != null;
    }

    public String getConcatBgmCommand() {
        return concatBgmCommand;
    }

    public String getMixCommand() {
        return mixCommand;
    }

    public boolean isChanged() {
        return changed;
    }

    public void markUnchanged() {
        changed = false;
    }

    private int mark(int old, int value) {
        if (old != value) changed = true;
        return value;
    }

    public void setVoiceFile(String voiceFile) {
        if (!voiceFile.equals(this.voiceFile)) changed = true;
        this.voiceFile = voiceFile;
    }

    public void setBgmFile(String bgmFile) {
        if (!bgmFile.equals(this.bgmFile)) changed = true;
        this.bgmFile = bgmFile;
    }

    public int getMusicVolume() { return musicVolume; }
    public void setMusicVolume(int v) { musicVolume = mark(musicVolume, v); }
    public int getTextVolume() { return textVolume; }
    public void setTextVolume(int v) { textVolume = mark(textVolume, v); }
    public int getRepeatCount() { return repeatCount; }
    public void setRepeatCount(int v) { repeatCount = mark(repeatCount, v); }
    public int getRepeatInterval() { return repeatInterval; }
    public void setRepeatInterval(int v) { repeatInterval = mark(repeatInterval, v); }
    public int getPlayDelay() { return playDelay; }
    public void setPlayDelay(int v) { playDelay = mark(playDelay, v); }
    public int getBgmContinueTime() { return bgmContinueTime; }
    public void setBgmContinueTime(int v) { bgmContinueTime = mark(bgmContinueTime, v); }
    public boolean isPlayEndBgmAfterText() { return playEndBgmAfterText; }

    public void setPlayEndBgmAfterText(boolean b) {
        if (b != playEndBgmAfterText) changed = true;
        playEndBgmAfterText = b;
    }
}
