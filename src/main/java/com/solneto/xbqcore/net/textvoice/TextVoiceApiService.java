/*
 * Retrofit endpoints of the text-to-voice server. newtask creates a task, taskdetail queries a
 * task by id, taskfile fetches its audio, and other calls list speakers, music groups, pages of
 * music and unlocked music ids. Every call except download posts a BaseDto or a subclass. taskfile
 * and download return a raw Call<ResponseBody>, which the caller must execute and whose body it
 * must close.
 */
package com.solneto.xbqcore.net.textvoice;

import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Text-to-voice tasks, speakers and the background-music store of the app server.
 */
public interface TextVoiceApiService {
    @POST("textvoice/newtask")
    DataResponse<TextVoiceTaskVO> newtask(@Body NewTextVoiceDto dto);

    @POST("textvoice/taskdetail")
    DataResponse<TextVoiceTaskVO> taskdetail(@Body TextVoiceTaskDto dto);

    @POST("textvoice/taskfile")
    Call<ResponseBody> taskfile(@Body TextVoiceTaskDto dto);

    @POST("textvoice/speakers")
    DataResponse<SpeakerListVO> speakers(@Body BaseDto dto);

    @POST("textvoice/musicgroups")
    DataResponse<List<String>> musicGroupList(@Body BaseDto dto);

    /** One page (0-based) of a group's music. */
    @POST("textvoice/musiclist")
    DataResponse<MusicListVO> musicList(@Body BaseDto dto, @Query("group") String group, @Query("page") int page);

    @POST("textvoice/unlockedmusic")
    DataResponse<List<Long>> unlockedMusicList(@Body BaseDto dto);

    @POST("textvoice/unlockmusic")
    ApiResponse unlockMusic(@Body UnlockMusicDto dto);

    /**
     * An absolute url passed here replaces the base url, so the same client can fetch files from
     * any host.
     */
    @GET
    Call<ResponseBody> download(@Url String url);
}
