/*
 * Robolectric tests of the text-to-voice flow. The editor sends text to the stub server for
 * synthesis and downloads the resulting MP3 into a temp folder. AddBackgroundMusicActivity mixes
 * that voice with music and saves the result only for members. The music selection and store
 * screens list, play, import and unlock tracks. Background results are awaited with waitFor,
 * database reads run through bg, and player checks use ShadowMediaPlayer's create listener or
 * registered media info. Two tests run the external ffmpeg program to make real audio input.
 */
package com.solneto.wordtovoice;

import static com.solneto.wordtovoice.TvTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.database.MusicBean;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.ui.AddBackgroundMusicActivity;
import com.solneto.wordtovoice.ui.ChooseSpeakerActivity;
import com.solneto.wordtovoice.ui.MusicStoreActivity;
import com.solneto.wordtovoice.ui.SelectBackgroundMusicActivity;
import com.solneto.wordtovoice.ui.TextVoiceEditContentActivity;
import com.solneto.wordtovoice.util.BgmUtils;
import com.solneto.xbqcore.net.textvoice.SpeakerVO;
import com.solneto.xbqcore.ui.GoldCoinActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.TimeUtils;
import com.solneto.xbqcore.utils.contentresolver.MusicContentInfo;
import com.pribevel.textvoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Text to voice (2): editor and server synthesis, background music mix and save, music selection and store. */
@RunWith(RobolectricTestRunner.class)
public class TextVoiceMakeTest {
    /**
     * Runs before every test: starts the stub server, then calls login, so each screen begins in
     * the same account state.
     */
    @Before
    public void setUp() throws Exception {
        startServer();
        login();
    }

    /**
     * Builds the editor activity with no extras and types the given text into its content field.
     */
    private Activity editor(String text) {
        Activity a = Robolectric.buildActivity(TextVoiceEditContentActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etContent)).setText(text);
        return a;
    }

    private File[] tempFiles(Activity a) {
        // listFiles returns null when the temp folder is missing or is not a directory. That case
        // becomes an empty array, so callers can always test its length.
        File[] files = new File(a.getExternalFilesDir(null), "temp").listFiles((d, n) -> n.endsWith(".mp3"));
        return files == null ? new File[0] : files;
    }

    private String alertMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void playSynthesizesOnTheServerAndDownloads() throws Exception {
        // The text has a pause marker between two words. The wait ends once a downloaded MP3
        // larger than 1000 bytes exists, or after 30 s.
        Activity a = editor("你好[停顿0.5秒]世界");
        a.findViewById(R.id.btnPlayVoice).performClick();
        waitFor(() -> tempFiles(a).length > 0 && tempFiles(a)[0].length() > 1000, 30000);
        // No media info is registered for the downloaded file, so the shadow player cannot use it
        // as a source. The editor is therefore expected to show its playback-failed toast within 5
        // s.
        waitFor(() -> "播放失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void emptyTextIsRefused_failedTaskIsReported() throws Exception {
        // Text made only of spaces must be refused at once with the enter-content toast, before
        // any server call.
        Activity a = editor("   ");
        a.findViewById(R.id.btnPlayVoice).performClick();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());

        // a speaker the speech engine does not know makes the server task fail
        ((EditText) a.findViewById(R.id.etContent)).setText("你好");
        a.findViewById(R.id.llSpeaker).performClick();
        // The speaker row starts the chooser for a result. A result carrying a speaker api name
        // the server does not know is then delivered by hand.
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("speaker", new SpeakerVO("nosuchvoice", "无", "x", "通用")));
        a.findViewById(R.id.btnPlayVoice).performClick();
        waitFor(() -> "转换失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 30000);
    }

    @Test
    public void failedDownloadKeepsTheOldVoice_failedPollEndsTheWait() throws Exception {
        // The task already points at an existing voice file for both its plain and its mixed path,
        // so the editor opens as an edit of a finished voice.
        File voice = File.createTempFile("old", ".mp3");
        TextVoiceTask task = new TextVoiceTask();
        task.setContent("你好");
        task.setSpeekerApiName("cmn+f3");
        task.setSpeekerName("晓晓");
        task.setSpeekerIcon("woman_common");
        task.setFilePath(voice.getAbsolutePath());
        task.setVoiceWithMusicFilePath(voice.getAbsolutePath());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TextVoiceEditContentActivity.class).putExtra("editTask", task);
        Activity a = Robolectric.buildActivity(TextVoiceEditContentActivity.class, i).setup().get();
        // storage that takes no new file: a plain file holds the temp folder's place
        File temp = new File(a.getExternalFilesDir(null), "temp");
        // Deleting the folder and creating a plain file with its name makes every write into temp
        // fail. The download must then fail with its toast, and the old voice file must remain.
        temp.delete();
        assertTrue(temp.createNewFile());
        a.findViewById(R.id.btnPlayVoice).performClick();
        waitFor(() -> ShadowToast.showedToast("下载文件失败"), 30000);
        assertTrue(voice.exists());

        // the server knows no such task: its failure ends the wait
        task.setServerTaskId(999999);
        TextVoiceEditContentActivity b = Robolectric.buildActivity(TextVoiceEditContentActivity.class, i.putExtra("editTask", task)).setup().get();
        b.pollingAndDownload();
        waitFor(() -> ShadowToast.showedToast("任务不存在"), 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playingAgainOrClosingReleasesThePlayer() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects the shadow of every MediaPlayer made from here on, in
        // creation order.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        File voice = File.createTempFile("voice", ".mp3");
        playable(voice, 3000);
        TextVoiceEditContentActivity e = (TextVoiceEditContentActivity) editor("你好");
        // Playing twice must release the first player, whose shadow then reports END.
        e.playMp3(voice.getAbsolutePath());
        e.playMp3(voice.getAbsolutePath());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        TextVoiceTask task = new TextVoiceTask();
        task.setFilePath(voice.getAbsolutePath());
        task.setVoiceWithMusicFilePath(voice.getAbsolutePath() + ".mix");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddBackgroundMusicActivity.class).putExtra("textVoiceTask", task);
        org.robolectric.android.controller.ActivityController<AddBackgroundMusicActivity> c = Robolectric.buildActivity(AddBackgroundMusicActivity.class, i).setup();
        // The background-music screen creates its own player. That player must be STARTED while
        // the activity lives and must reach END once the activity is paused, stopped and
        // destroyed.
        c.get().findViewById(R.id.btnPlayVoice).performClick();
        ShadowMediaPlayer playing = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, playing.getState());
    }

    @Test
    public void nonVipDailyCountAndWordLimitOpenTheBuyDialog() throws Exception {
        // A stored count of 3 for today's date reaches the free limit of 3 per day, so the buy
        // dialog opens instead of a conversion.
        CacheUtils.save("user_day_count", 3);
        CacheUtils.save("user_day_count_day", TimeUtils.todayYMD());
        editor("你好").findViewById(R.id.btnPlayVoice).performClick();
        assertTrue(alertMessage().contains("非会员每天只能免费转3次"));

        // With the daily count reset to 0, 101 characters exceed the 100-character free limit by
        // one and open the buy dialog with the word-limit message.
        CacheUtils.save("user_day_count", 0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 101; i++) text.append('字');
        editor(text.toString()).findViewById(R.id.btnPlayVoice).performClick();
        assertTrue(alertMessage().contains("非会员最大只能转换100字"));
    }

    @Test
    public void addMusicMixesAndSaveNeedsVip() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        File voice = new File(ctx.getExternalFilesDir(null), "voice.mp3");
        // ffmpeg must be on the path; it writes a 1 s, 300 Hz sine tone as the voice file, and
        // waitFor blocks until the process exits.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=300:duration=1", voice.getAbsolutePath()).start().waitFor();
        TextVoiceTask task = new TextVoiceTask();
        task.setFilePath(voice.getAbsolutePath());
        task.setVoiceWithMusicFilePath(new File(ctx.getExternalFilesDir(null), "mixed.mp3").getAbsolutePath());
        // The default background music is loaded through bg and passed in as an extra alongside
        // the task.
        MusicBean bgm = bg(() -> BgmUtils.getDefaultBgmMusic(RuntimeEnvironment.getApplication()));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddBackgroundMusicActivity.class)
                .putExtra("textVoiceTask", task).putExtra("backgroundMusic", bgm);
        Activity a = Robolectric.buildActivity(AddBackgroundMusicActivity.class, i).setup().get();
        // One tap on the add control raises the repeat count to 2. A positive label width shows
        // that the label was laid out.
        a.findViewById(R.id.tvAddRepeatCount).performClick();
        assertEquals("重复2次", ((TextView) a.findViewById(R.id.tvRepeatCount)).getText().toString());
        assertTrue(a.findViewById(R.id.tvRepeatCount).getWidth() > 0);
        // The play button starts the mix, and after the success toast the mixed file must be
        // larger than 1000 bytes. Saving without membership then opens the members-only dialog.
        a.findViewById(R.id.btnPlayVoice).performClick();
        File mixed = new File(task.getVoiceWithMusicFilePath());
        waitFor(() -> ShadowToast.showedToast("合成成功！"), 30000);
        assertTrue(mixed.length() > 1000);

        a.findViewById(R.id.btnSave).performClick();
        assertTrue(alertMessage().contains("只有会员才能保存"));
    }

    @Test
    public void vipSaveStoresTheWorkInMyWorks() throws Exception {
        // Grants the stub user the TEXT2VOICE feature until 86,400,000 ms, one day, from now. It
        // then logs in again with the cached password, so the cached login includes that feature.
        stubserver.CoreServer.USERS.get(CacheUtils.getUserName()).features.put("TEXT2VOICE", new java.util.Date(System.currentTimeMillis() + 86400000L));
        login(CacheUtils.getUserPassword());
        File voice = File.createTempFile("voice", ".mp3");
        TextVoiceTask task = new TextVoiceTask();
        task.setUserName(CacheUtils.getUserName());
        task.setContent("保存的作品");
        task.setFilePath(voice.getAbsolutePath());
        task.setVoiceWithMusicFilePath(voice.getAbsolutePath() + ".mix");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddBackgroundMusicActivity.class).putExtra("textVoiceTask", task);
        Activity a = Robolectric.buildActivity(AddBackgroundMusicActivity.class, i).setup().get();
        // Save opens a dialog with a title field. After confirming, the wait polls the task table
        // for up to 5 s until the user has exactly one task, and that task's title must be the
        // entered one.
        a.findViewById(R.id.btnSave).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvMusicTitle)).setText("我的作品");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> bg(() -> com.solneto.wordtovoice.TextVoiceModuleInit.getTextVoiceDatabase().taskDao()
                .findByUserName(CacheUtils.getUserName())).size() == 1, 5000);
        assertEquals("我的作品", bg(() -> com.solneto.wordtovoice.TextVoiceModuleInit.getTextVoiceDatabase().taskDao()
                .findByUserName(CacheUtils.getUserName())).get(0).getTitle());
    }

    @Test
    public void speakerChosenInASceneComesBack() throws Exception {
        // The chooser opens with cmn+f3 preset and is expected to list two speakers. Choosing the
        // second scene tab narrows the list to one speaker, and tapping it must return cmn+f5 as
        // the result.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChooseSpeakerActivity.class).putExtra("speakerApiName", "cmn+f3");
        Activity a = Robolectric.buildActivity(ChooseSpeakerActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvSpeakers);
        waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000);
        ((android.view.ViewGroup) a.findViewById(R.id.stSpeakerGroup)).getChildAt(1).performClick();
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.rlItem).performClick();
        assertEquals("cmn+f5", ((SpeakerVO) shadowOf(a).getResultIntent().getParcelableExtra("speaker")).getApiName());
    }

    @Test
    public void localImportIsTranscodedAndListedLocked() throws Exception {
        // At first the list holds only the default track.
        Activity a = Robolectric.buildActivity(SelectBackgroundMusicActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvMusicList);
        waitFor(() -> rv.getAdapter().getItemCount() == 1, 5000);
        // ffmpeg makes a 1 s, 500 Hz WAV, which is handed back with a title as the picked local
        // file. The import must add a second row under that title, priced at 50 gold coins to
        // unlock, and the wait allows 20 s for transcoding.
        File wav = File.createTempFile("song", ".wav");
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=500:duration=1", wav.getAbsolutePath()).start().waitFor();
        MusicContentInfo info = new MusicContentInfo();
        info.setUrl(wav.getAbsolutePath());
        info.setTitle("song");
        a.findViewById(R.id.tvImportLocal).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("music", info).putExtra("title", "导入的歌"));
        waitFor(() -> rv.getAdapter().getItemCount() == 2, 20000);
        assertEquals("导入的歌", ((TextView) row(rv, 1).findViewById(R.id.tvMusicName)).getText().toString());
        assertEquals("50金币解锁", ((TextView) row(rv, 1).findViewById(R.id.tvUnlockStatus)).getText().toString());
    }

    @Test
    public void recycledPlayingImportedRowPlaysItsOwnTrack() throws Exception {
        // A second music row for the user is stored before the screen opens, so the list holds it
        // plus the default track.
        MusicBean other = new MusicBean();
        other.setTitle("other");
        other.setFilePath(File.createTempFile("other", ".mp3").getAbsolutePath());
        other.setUserName(CacheUtils.getUserName());
        bg(() -> { com.solneto.wordtovoice.TextVoiceModuleInit.getTextVoiceDatabase().musicBeanDao().insertAll(other); return null; });
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        Activity a = Robolectric.buildActivity(SelectBackgroundMusicActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvMusicList);
        waitFor(() -> rv.getAdapter().getItemCount() == 2, 5000);
        // Registers a 3 s duration for both track paths, so the shadow player accepts either
        // source.
        for (String path : new String[]{other.getFilePath(), BgmUtils.getDefaultBgm().getAbsolutePath()}) {
            ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(a, android.net.Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        // the playing row's holder is recycled for the other track, then its play button is tapped
        View first = row(rv, 0);
        // Starts the first row, then rebinds the same holder to position 1 as a scroll would, and
        // taps play again. Two players must exist with different sources, which shows the rebound
        // row plays its own track and not the first one.
        first.findViewById(R.id.ivPlayButtonIcon).performClick();
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(first), 1);
        first.findViewById(R.id.ivPlayButtonIcon).performClick();
        assertEquals(2, players.size());
        assertNotEquals(players.get(0).getDataSource(), players.get(1).getDataSource());
    }

    @Test
    public void selectReturnsTheDefaultMusic() throws Exception {
        Activity a = Robolectric.buildActivity(SelectBackgroundMusicActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvMusicList);
        waitFor(() -> rv.getAdapter().getItemCount() == 1, 5000);
        // Tapping the single default row must finish with RESULT_OK and a music extra whose text
        // contains the free-music label.
        row(rv, 0).findViewById(R.id.itemMusic).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("music").contains("免费音乐"));
    }

    @Test
    public void storeLoadsTheNextPage_recycledPlayingRowPlaysItsOwnTrack() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        Activity a = Robolectric.buildActivity(MusicStoreActivity.class).setup().get();
        // The store first lists two tracks from the stub server, and load more must add a third.
        waitFor(() -> a.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2, 10000);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 3, 10000);

        // the playing row's holder is recycled for the next track, then its play button is tapped
        String second = stubserver.CoreServer.baseUrl() + "textvoice/music/2.mp3";
        // second is the stub server's URL for track 2. Its duration is registered so the shadow
        // player accepts it.
        ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View first = row(rv, 0);
        first.findViewById(R.id.ivPlayButtonIcon).performClick();
        // Same recycle sequence as in the selection test: the last created player must use track
        // 2's URL.
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(first), 1);
        first.findViewById(R.id.ivPlayButtonIcon).performClick();
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(second), players.get(players.size() - 1).getDataSource());
    }

    @Test
    public void lockedStoreTrackWithTooFewCoinsOffersGoldCoins() throws Exception {
        Activity a = Robolectric.buildActivity(MusicStoreActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2, 10000);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // The first row's name must be laid out, and its duration must read 00:03.
        assertTrue(row(rv, 0).findViewById(R.id.tvMusicName).getWidth() > 0);
        assertEquals("00:03", ((TextView) row(rv, 0).findViewById(R.id.tvMusicDuration)).getText().toString());
        // Downloading the second, locked track reveals its use button. Confirming use with too few
        // coins opens a dialog about the missing coins, and confirming that dialog must start
        // GoldCoinActivity.
        row(rv, 1).findViewById(R.id.tvDownload).performClick();
        waitFor(() -> row(rv, 1).findViewById(R.id.tvUseThisMusic).getVisibility() == android.view.View.VISIBLE, 10000);
        row(rv, 1).findViewById(R.id.tvUseThisMusic).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alertMessage().contains("您的金币不够"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoldCoinActivity.class.getName(), next.getComponent().getClassName());
    }
}
