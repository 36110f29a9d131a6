/*
 * Describes the service's form-encoded POST endpoints as a Retrofit interface. Each method returns
 * an RxJava Observable, and the request is made when it is subscribed. getToken exchanges a login
 * and password for an AccessToken, and every other call sends that token in a "token" field.
 */
package com.FenmeTix.service;

import com.FenmeTix.service.model.AccessToken;
import com.FenmeTix.service.model.ExternalSong;
import com.FenmeTix.service.model.Message;
import com.FenmeTix.service.model.SongStats;
import com.FenmeTix.service.model.SongToEncode;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PianoAPI {
    @FormUrlEncoded
    @POST("/restapi/token")
    Observable<AccessToken> getToken(@Field("login") String login,
                                     @Field("password") String password);

    /**
     * Searches songs by a free-text phrase.
     */
    @FormUrlEncoded
    @POST("/restapi/find/")
    Observable<ArrayList<ExternalSong>> getSongs(@Field("phrase") String phrase,
                                                 @Field("token") String token);

    /**
     * Fetches the song for a page id, to be decoded by the caller.
     */
    @FormUrlEncoded
    @POST("/restapi/download/")
    Observable<SongToEncode> getMidi(@Field("pageId") int pageID,
                                     @Field("token") String token);

    @FormUrlEncoded
    @POST("/restapi/getnumbofmusicpaths/")
    Observable<ArrayList<SongStats>> getStats(@Field("pageId") int pageID,
                                              @Field("token") String token);

    /**
     * Records a music path id against a page.
     */
    @FormUrlEncoded
    @POST("/restapi/addmusicpath/")
    Observable<Message> addMusicPath(@Field("pageId") int pageID, @Field("musicPathId") int musicPathId,
                                     @Field("token") String token);

    @FormUrlEncoded
    @POST("/restapi/report/")
    Observable<Message> sendReport(@Field("pageId") int pageID, @Field("token") String token, @Field("message") String message);

    /**
     * Used by AutoReport; unlike sendReport, it carries no message text.
     */
    @FormUrlEncoded
    @POST("/restapi/autoreport/")
    Observable<Message> sendReportAuto(@Field("pageId") int pageID, @Field("token") String token);
}
