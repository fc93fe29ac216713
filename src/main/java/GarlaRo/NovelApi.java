/*
 * Declares a novel-reading app's remote calls as a Retrofit service interface, with no logic or
 * state of its own: Retrofit builds the implementation at runtime from each method's HTTP
 * annotation, path and parameter annotations. No path starts with a slash, so each is resolved
 * against the base URL of the Retrofit instance that creates the service, and that base URL must
 * end in a slash. Returning Observable needs an RxJava call adapter on that instance, and the
 * JsonObject and bean bodies and results need a Gson converter. With that adapter, a request is
 * sent only on subscription, each subscription sends its own request, and a non-2xx status arrives
 * as an error rather than a value.
 */
package GarlaRo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fennolio.novel.base.bean.CommonBeanWrapper;
import com.fennolio.novel.base.bean.ConfigBean;
import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.bean.SkuTypeBean;
import com.fennolio.novel.base.web2App_sdk.bean.Web2AppBean;
import com.fennolio.novel.base.web2App_sdk.bean.Web2AppUuid;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BatchUnlockButton;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.BookProductBean;
import com.fennolio.novel.ui.booksdk.bean.BookUnlockBean;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;
import com.fennolio.novel.ui.booksdk.bean.HomeRecommendData;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;
import com.fennolio.novel.ui.booksdk.bean.PassCard;
import com.fennolio.novel.ui.booksdk.bean.ReadStatisticBean;
import com.fennolio.novel.ui.booksdk.bean.ReadTaskBean;
import com.fennolio.novel.ui.booksdk.bean.RemoveBean;
import com.fennolio.novel.ui.booksdk.bean.SimilarBookBean;
import com.fennolio.novel.ui.booksdk.bean.UnlockConsume;
import com.fennolio.novel.ui.core_fennolio.bean.PopBean;
import com.fennolio.novel.ui.genres_fennolio.bean.GenresTagBean;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.fennolio.novel.ui.main_fennolio.bean.CategoryTagBean;
import com.fennolio.novel.ui.main_fennolio.bean.ColumnBookInfo;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverBannerBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverItemBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverItemV3Bean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverTabNameBean;
import com.fennolio.novel.ui.main_fennolio.bean.SearchHotV2Bean;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountCancellationInfo;
import com.fennolio.novel.ui.mine_fennolio.bean.AutoUnlockConfigBean;
import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;
import com.fennolio.novel.ui.mine_fennolio.bean.DayCoinsModel;
import com.fennolio.novel.ui.mine_fennolio.bean.OrderStateData;
import com.fennolio.novel.ui.mine_fennolio.bean.PassCardHistoryBean;
import com.fennolio.novel.ui.mine_fennolio.bean.ProductData;
import com.fennolio.novel.ui.mine_fennolio.bean.ProfileBean;
import com.fennolio.novel.ui.mine_fennolio.bean.PurchaseHistoryBean;
import com.fennolio.novel.ui.mine_fennolio.bean.VIPInfoListModel;
import com.fennolio.novel.ui.search_fennolio.bean.SearchBookBean;
import com.fennolio.novel.ui.search_fennolio.bean.SearchHintBean;
import com.fennolio.novel.ui.shelf_fennolio.bean.DailySignTaskInfo;
import com.fennolio.novel.ui.shelf_fennolio.bean.GuessData;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryData;
import com.fennolio.novel.ui.webui_fennolio.bean.FilePathBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Each remote call is declared as one bodiless method. Every result comes back wrapped in
 * HttpResponse, except getOrderState. The Query key strings are separate from the Java parameter
 * names, so renaming a parameter never changes a key, and several parameters are already named
 * differently from their keys. bookId is an int in most methods but a String in getBookDetails,
 * getBookInfo, getShelfData and getLastReadRecommendV2, so callers must match each method's type.
 */
public interface NovelApi {
    /**
     * Takes no parameters, so every call requests the same URL, and the result depends only on
     * what the server knows about the caller.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55c21ecf127296ea5495d1fece18b244aad8077cfd041108a927f173ffc0863938")
    Observable<HttpResponse<LibraryData>> getLibraryData();// 获取Library数据
    @GET("78efc62c47c60bf8873aa6e01b06af55b68615090d8c1c1b561e14b391ec9c040b564a694f7f7772f57fea4d9242aec1")
    Observable<HttpResponse<HomeRecommendData>> getHomeRecommend();// 获取首页recommend数据
    @GET("78efc62c47c60bf8873aa6e01b06af559340c6135df986b98b94bb172a452665d27b60d91b80f6dab0b563c4766942e8")
    Observable<HttpResponse<SearchHotV2Bean>> getSearchHotWords();//  获取搜索热搜词
    /**
     * Retrofit writes the int in decimal, so bookId 1024 becomes bookId=1024 in the query. An int
     * query can never be left out, while a null String query is dropped.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55ec2a02c0717340141e32f7db9d05ef900a243514360d81aeba053593050de411")
    Observable<HttpResponse<SimilarBookBean>> getSimilarBooks(@Query("bookId") int bookId);//  获取相似推荐
    /**
     * The bookId goes only in the query. With no Body parameter on this POST, Retrofit sends an
     * empty request body.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af55409a2bdd7e6880888db923bb57c56936730f07a4907a68258b70948583b074d3")
    Observable<HttpResponse<Boolean>> isBookFavorited(@Query("bookId") int bookId);//  查看当前用户是否收藏了这本书
    /**
     * Retrofit leaves out a Query whose value is null, so getBookDetails(null) requests the path
     * with no bookId instead of failing on the device.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55ce4f02dc3d6f0265c0b64e63d360dbb1")
    Observable<HttpResponse<BookDetailsBean>> getBookDetails(@Query("bookId") String bookId);//  获取小说详情
    /**
     * Query parameters are appended in declaration order, so getDiscoverItems(3, 1, 20, 40) sends
     * ?cid=3&type=1&limit=20&offset=40. All four are ints, so a swapped limit and offset still
     * compiles; the page after that one is offset 60.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af556be3ba0d52563f43cd328ed8b7fa2bc858dda9225a0fda1737ca64d9d90e0096")
    Observable<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getDiscoverItems(@Query("cid") int cid, @Query("type") int type, @Query("limit") int limit, @Query("offset") int offset);//  获取DiscoverType的条目
    /**
     * The raw HttpResponse declares no payload type, so callers can inspect only the wrapper.
     * switchOn is an int rather than a boolean, and the caller picks the value sent.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55faa72c4df52b7733bb37b972ba7d317e7db395893dace80719162a576e78d761")
    Observable<HttpResponse> setAutoUnlock(@Query("bookId") int bookId, @Query("switchOn") int switchOn);//  设置是否自动解锁
    /**
     * Many calls take the same JsonObject body type. The compiler cannot tell one call's payload
     * from another's, so the caller must build the right fields for each method.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af55764314a556cee70576fc0744224eeae2b71137cf02ecfa3ec5663c7f9644ca60f289a697c011e786e93ab4a5a42c897f")
    Observable<HttpResponse> postUserSettings(@Body JsonObject jsonObject);//  设置用户小说配置
    @GET("78efc62c47c60bf8873aa6e01b06af55bf6b87e046ec66835c10faab45f658d3109ae1b1401640c26cf10dafd653959e")
    Observable<HttpResponse<List<DiscoverBannerBean>>> getDiscoverBanners();//  获取discover轮播图数据
    /**
     * The query key is chapter while the Java parameter is chapterId. The chapter text arrives as
     * one String payload.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55250a07b24fd16f74ed9b72d607c9d29a3f4dd781f035e844100324ac4ac0c4f5")
    Observable<HttpResponse<String>> getChapterContent(@Query("bookId") int bookId, @Query("chapter") int chapterId);//  获取小说内容
    /**
     * Each map entry becomes one query parameter. Retrofit rejects a null map, key or value with
     * IllegalArgumentException, so callers must leave an option out of the map rather than store
     * null.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af5597b6b881feb8d55e965d0c12d7080c7273e80fdebfb74feb8cb8ef791fe8387e")
    Observable<HttpResponse<ColumnBookInfo>> getColumnBooks(@QueryMap Map<String, String> options);//  查询某tab下的小说列表
    /**
     * The list holds BookBackgroundBean's nested BackgroundImage type, not BookBackgroundBean
     * itself, so both classes affect parsing.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af5587936a7b9e08d8ff1e3ffe6df4d982510bb82b068348732e3d617a662920b593")
    Observable<HttpResponse<List<BookBackgroundBean.BackgroundImage>>> getBookBackgrounds();//  获取小说阅读背景
    @GET("78efc62c47c60bf8873aa6e01b06af55f5b8afc4abf30bf02cb6d3b8c109ef9a6f9e3b894eb19663a04b50af0c5b0594")
    Observable<HttpResponse<CommonBeanWrapper<CategoryTagBean>>> getCategoryTags();//  查询免费/新书/好书 标签
    /**
     * Parses into the same SearchHotV2Bean as getSearchHotWords but from a different path, so a
     * change to that bean affects both calls.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af5528a844e7e444a81f3882b3840efd6778")
    Observable<HttpResponse<SearchHotV2Bean>> getSearchHotList();//  查询通用热词

    @GET("78efc62c47c60bf8873aa6e01b06af559a4405d1972cc8e114f1ade85725670a6c3fd5ba7f238bab1948a210713225af")
    Observable<HttpResponse<List<DiscoverTabNameBean>>> getDiscoverTabs();

    /**
     * The key here is homePageCode with a capital P, while getDiscoverData sends homepageCode.
     * Keys go out exactly as written, so changing either spelling changes what the server
     * receives.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af559a4405d1972cc8e114f1ade85725670a108a0620431d227c99bf47d2ade70b8a")
    Observable<HttpResponse<DiscoverColumnBean>> getDiscoverColumn(@Query("homePageCode") String cid);
    /**
     * The converter serializes the RemoveBean as the JSON body. The payload itself parses as a
     * second raw HttpResponse inside the outer one.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af55d25107de2ccb472e898564f931b6829a")
    Observable<HttpResponse<HttpResponse>> removeBookshelf(@Body RemoveBean bookIds);// 移除用户收藏
    /**
     * Differs from getChapterList only by the extra minChapter key, and both parse into the same
     * list of CataloguesBean.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af5584dfbd829d552a60e48567d8289ee6d598ad9be6b9ef686b20af963e1a134dc9")
    Observable<HttpResponse<List<CataloguesBean>>> getCataloguesFrom(@Query("bookId") int bookId,@Query("minChapter")int minChapter);// 获取目录(从某个index往后)
    @GET("78efc62c47c60bf8873aa6e01b06af55e4141824092f4c962220969387cd49c6f7b4671fe1238dffcaaca1983547a1ea")
    Observable<HttpResponse<List<CataloguesBean>>> getChapterList(@Query("bookId") int bookId);// 获取目录

    /**
     * Returns the same ProductData under the same thirdPartyPayment key as getProductList, but
     * from a different path, so the two cannot replace each other.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb9a8e1c92d7e8c1634c21d9e98f6cf0515a553bff1ab9a8e747ccb75494c4a06c")
    Observable<HttpResponse<ProductData>> getProductDataByPayment(@Query("thirdPartyPayment") int thirdPartyPayment);

    /**
     * A null bean makes Retrofit throw IllegalArgumentException before any request is sent, as it
     * does for every Body parameter in this interface.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cbddc40c2f45870d5cc7b23ac9fcf22863e67b6fbd10babd10c92869c7009ac36f")
    Observable<HttpResponse<Boolean>> submitWeb2App(@Body Web2AppBean bean);
    /**
     * Gson writes the JsonObject as the body exactly as built, with no field checks on the device.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cb5a0a30e9e5adad4ef5a127064b46f3536096f1d2341e2365a35ae861340a4de2")
    Observable<HttpResponse> postTaskReport(@Body JsonObject jsonObject);// 任务上报接口
    @POST("5acfc7c9dce8facbbab28165c0cf98cb9836cc7c5f03bd18052e1df087291fede558d811ef60de794bd1629c8c58373d")
    Observable<HttpResponse<HttpResponse>> postUserAction(@Body JsonObject jsonObject);// 用户交互埋点接口

    /**
     * The only input is the id query; a null id is dropped from the URL, and the POST body is
     * empty.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af559ea7353d071f8c1971f27c992b2854ab")
    Observable<HttpResponse> deleteShelfBook(@Query("id")String id);// 移出收藏接口
    /**
     * A single bookId string goes in, yet the payload is a list of BookDetailsBean.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55b65d93d5e2b72e70928650fbe4f86d5e10614e27cffd006d035bee66a8da259a")
    Observable<HttpResponse<List<BookDetailsBean>>> getShelfData(@Query("bookId") String id);// 获取书架数据
    /**
     * The int parameter id is sent under homepageCode, while getDiscoverColumn sends a String
     * under homePageCode.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af559a4405d1972cc8e114f1ade85725670a2bbd4c4e63bd366f6d82f2ec838b9cefff284039e246829cd476a2d816c000e2")
    Observable<HttpResponse<DiscoverColumnBean.ColumnDetails>> getDiscoverData(@Query("homepageCode") int id, @Query("placeCode") int placeCode);// 获取发现状态数据
    /**
     * A POST whose inputs are all in the query: cid as a String, and the int isRanking under the
     * key type. Its body is empty.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af55247b63fe9343fa54676ad4b39d61268ea8693f521e029775e7a5d2f4a5321fdc")
    Observable<HttpResponse> getColumnItems(@Query("cid") String cid, @Query("type") int isRanking);// Discover详情页面
    /**
     * Has no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af551dcffb47b6124baf37ee05f9fb32b2d2437cd6b8723303ee1e7e10f682f11336")
    Observable<HttpResponse> postLogout();// 退出登录
    @POST("78efc62c47c60bf8873aa6e01b06af55b3168abafa3d628535733f5f3b9e0e65d852bda96e9f03a08bcbe9a64028a6db")
    Observable<HttpResponse> deleteHistoryItem(@Query("id")String id);// 删除历史记录
    /**
     * The same QueryMap rules as getColumnBooks apply: a null key or value throws before sending.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af556be3ba0d52563f43cd328ed8b7fa2bc8a2137b7011e9fa67a8fc291c4fab893c")
    Observable<HttpResponse<DiscoverItemV3Bean>> getDiscoverItemsV3(@QueryMap Map<String, String> options);//  获取DiscoverItemsV3接口
    /**
     * The argument order is keyword, type, limit, offset. Retrofit URL-encodes keyword, so text
     * with spaces needs no encoding by the caller.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55d7b7d912f1fe9e5538fa3bc822e47def")
    Observable<HttpResponse<CommonBeanWrapper<SearchBookBean>>> searchBooks(@Query("keyword") String keyword, @Query("type") int type, @Query("limit") int limit, @Query("offset") int offset);// 搜索shuji
    /**
     * The JsonObject goes out as the body, and the payload parses as a nested raw HttpResponse, as
     * in postUserAction.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af551dcffb47b6124baf37ee05f9fb32b2d278c80450fda3aa7828754d727e58a9e4")
    Observable<HttpResponse<HttpResponse>> postBindPhone(@Body JsonObject jsonObject);// 绑定手机号码
    /**
     * Three int arguments in the order bookId, chapter, type; any swap still compiles. The data
     * stays a JsonElement rather than a bean, so callers pick out fields themselves.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af55ac89adaef53ac8cd7550bc9ced79f41a")
    Observable<HttpResponse<JsonElement>> getChapterUnlockState(@Query("bookId") int bookId, @Query("chapter") int chapter, @Query("type") int type);// 获取章节解锁状态V3
    @GET("78efc62c47c60bf8873aa6e01b06af55b50f1826a3f20c3f1f21626e0227006a2b4cda02f5f10e632dcf18bec415e250")
    Observable<HttpResponse<BatchUnlockButton>> getUnlockButtonMsg(@Query("bookId") int bookId);// 获取书籍解锁按钮类型弹窗类型
    /**
     * startChapterIndex is sent as its own key next to bookId, and the result is a list with one
     * UnlockConsume per entry the server returns.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55b50f1826a3f20c3f1f21626e0227006a8f69950937176ffcf92211e864e7dbae")
    Observable<HttpResponse<List<UnlockConsume>>> getBookConsume(@Query("bookId") int bookId, @Query("startChapterIndex") int startChapterIndex);// 获取保存阅读价格
    @GET("78efc62c47c60bf8873aa6e01b06af55ed81b7979920b6702d21c811fa8277fda91c10817b7333781cceec874abcf80b")
    Observable<HttpResponse<GuessData>> getGuessData(@Query("type") int type);// 获取猜你喜欢
    /**
     * Like getBookDetails, it takes a String bookId and parses into BookDetailsBean, but from a
     * different path.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55fbfbb3d75fdd26b5a6a7790b1e476d81")
    Observable<HttpResponse<BookDetailsBean>> getBookInfo(@Query("bookId") String bookId);// 获取书籍详情
    @GET("78efc62c47c60bf8873aa6e01b06af558ce4de039defe045b274dc969d92dbd2ca91cc10e500a26b618c2a96d01d18db")
    Observable<HttpResponse<LastReadRecommend>> getLastReadRecommend(@Query("bookId") int bookId);// 获取阅读完成后的推荐数据
    /**
     * Parses into the same LastReadRecommend as getLastReadRecommend, but takes the id as a
     * String.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55705b8878ddbee2fee4127c25e1beeb7e8d77533b181462abed5f366fc092c49ed3a5a3d911174ac301e1168038f6ed99")
    Observable<HttpResponse<LastReadRecommend>> getLastReadRecommendV2(@Query("bookId") String bookId);// 获取阅读完成后的推荐数据
    /**
     * postAddShelf, getBookshelfAddInfo and postBookshelfAdd all parse into AddBookshelf. Only
     * this one carries a body.
     */
    @POST("78efc62c47c60bf8873aa6e01b06af55c4d007fe6bc2e713a2c6b4a47975c02a")
    Observable<HttpResponse<AddBookshelf>> postAddShelf(@Body JsonObject jsonObject);// 添加书架
    /**
     * The payload type is Object, so Gson produces its generic map, list, string, number or
     * boolean forms instead of a bean.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb243def538071a6af8d9c629e12067e0f9c6b4a18bc84fbca958416b0efd6a20f")
    Observable<HttpResponse<Object>> getRawResponse();

    @POST("78efc62c47c60bf8873aa6e01b06af55046041ef97542946eacff336090c06e89842d7ae360fc86541fc8f32af1d3de6")
    Observable<HttpResponse<String>> postAppData2Server(@Body JsonObject jsonObject);
    /**
     * A POST with no Body parameter, so the request body is empty.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cb64453c4404e87d4178f64eed8d8b094676561b8fa2e6a9cd406f72b9c65aa33d")
    Observable<HttpResponse<AddBookshelf>> getBookshelfAddInfo();

    /**
     * A null deviceId drops the key from the URL rather than sending an empty value.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb4adba8c583ed78acabdda1ad43ba9c7a0219c2bf9c831c2558cf62f87e43d5fb")
    Observable<HttpResponse<Boolean>> checkDeviceRegistered(@Query("deviceId") String deviceId);

    @POST("5acfc7c9dce8facbbab28165c0cf98cb9482ac3e13f2b6a4aed918feea7c08bb")
    Observable<HttpResponse<AddBookshelf>> postBookshelfAdd();
    @POST("5acfc7c9dce8facbbab28165c0cf98cba1ed8a695caab0f4098dd20bd9d0521db3f2deab844ab6dee4d834fdb28b512d")
    Observable<HttpResponse<String>> postEnPost4Server(@Body JsonObject jsonObject);


    @GET("5acfc7c9dce8facbbab28165c0cf98cbf8371d025bcc693c1e5afea84c26ead2427b422fb00ef375568a46c39c4fac0a")
    Observable<HttpResponse<BookProductBean>> getBookProductDetail();
    /**
     * The PassCard data is requested for one int bookId.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cbc9d6f6e4a2b028966a16ed0d9a0d54c317b99873d37164e660c298d3231a8eab")
    Observable<HttpResponse<PassCard>> getPassCardData(@Query("bookId") int bookId);
    /**
     * The Java parameter cursor is sent under the key offset. The order is offset then limit, the
     * reverse of searchBooks' limit then offset.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cbf9a265d6984282ffb1a4020e633eaf0ed6ce7b2d55cc8db32732ba9fec860fe0")
    Observable<HttpResponse<CommonBeanWrapper<PurchaseHistoryBean>>> getPurchaseHistory(@Query("offset") int cursor, @Query("limit") int limit);
    /**
     * The data is returned as the same JsonObject type that other calls post as a body, not as a
     * bean.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb07fe343524041ddadde9e59a963bba13ce2322258fe53e4d5d936b3b55d6d126")
    Observable<HttpResponse<JsonObject>> getSearchTab();

    /**
     * Posts a Web2AppUuid and parses the reply into Web2AppBean, the same type that submitWeb2App
     * posts as its body.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cbfa0fbfaac506ff84d2528f08e7a22a62431cf06fc1c441e6478f14884b4d83ef")
    Observable<HttpResponse<Web2AppBean>> getWeb2AppInfo(@Body Web2AppUuid bean);

    @POST("5acfc7c9dce8facbbab28165c0cf98cb18a7bd37cd89eb60c7548efb6071a9f91e48814e290f57dc2dba605fd7061dfb")
    Observable<HttpResponse<String>> postWebToApp4Server(@Body JsonObject jsonObject);// 上报浏览器唤醒

    @POST("5acfc7c9dce8facbbab28165c0cf98cbcb9c32af7767f4a53d373948de83bb57")
    Observable<HttpResponse> postEnRe4Server(@Body JsonObject jsonObject);

    /**
     * The URL comes back as a String payload, not as a bean.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cbfcacb8b79324f46e845dda57df5fa06c24137590027cc2bcd7143bfe92d476b9")
    Observable<HttpResponse<String>> getWebViewURL();

    /**
     * The int type is the only input, and the result is a Boolean payload.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb455e82bb21919b1e5b4be3069783be09")
    Observable<HttpResponse<Boolean>> getGpAppStatus(@Query("type") int type);

    @GET("5acfc7c9dce8facbbab28165c0cf98cbc221ab8fa2cea369a0992665462e02d7fd875b8a5146a73dc2c48f0ed58d72b1")
    Observable<HttpResponse<ReadStatisticBean>> getReadStatistics();

    @GET("5acfc7c9dce8facbbab28165c0cf98cb4bf220929fcf216bc800ee405ad11afc02712ba9de29a05a1413eec2825617ee")
    Observable<HttpResponse<DayCoinsModel>> getDayCoins();

    /**
     * paymentType is sent as an int query, and the result is a list of SkuTypeBean.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb21f0d4fa6ebb54ddb6a9aae7940ea5c12760ee88861682ddd4c8fc26e5c1d343")
    Observable<HttpResponse<List<SkuTypeBean>>> getSkuTypes(@Query("paymentType") int paymentType);

    @GET("5acfc7c9dce8facbbab28165c0cf98cb07c0e2dc5cc9b9cbcda5caa2eb7b0f67044e2117f795d08919cc49cfaab943b3")
    Observable<HttpResponse<CommonBeanWrapper<VIPInfoListModel>>> getVipInfoLists();

    /**
     * Sent as a GET, so all five values travel in the query, in declaration order. postCharge(1,
     * 2, "x", 3, 4) sends ?chargeType=1&productType=2&vo=x&paymentType=3&bikiniBottomType=4, where
     * the last key is bound to the parameter named type. A null vo is left out.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb0273908a563692b036632147c8211f18")
    Observable<HttpResponse> postCharge(@Query("chargeType") int chargeType, @Query("productType") int productType, @Query("vo") String vo, @Query("paymentType") int paymentType, @Query("bikiniBottomType") int type);

    @GET("5acfc7c9dce8facbbab28165c0cf98cba95531586a44198400e5f52c050ae6acd7498ce43399691d1347954f25911995c9550d585dfe5c762bd48182dec73a18")
    Observable<HttpResponse<AccountCancellationInfo>> getAccountCancellationInfo();

    /**
     * A POST with no parameters and an empty body; the raw wrapper gives no typed payload.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cb192413b96628450f5516d1280b3575697d072deae1fd0e316bf486b6572c62b9")
    Observable<HttpResponse> postCollect();
    /**
     * See getProductDataByPayment: the key and result type are the same, but the path differs.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cbc9575cc3247a3702b6e8c3fd7e8412df")
    Observable<HttpResponse<ProductData>> getProductList(@Query("thirdPartyPayment") int thirdPartyPayment);
    /**
     * The order is type, limit, offset, so paging arguments here shift by one place compared with
     * getReadHistory.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cbfbccea08ec7ccfe51fde30abdfb6900be7080c14e970c9b9a166ed101816172d")
    Observable<HttpResponse<List<PassCardHistoryBean>>> getPassCardFlow(@Query("type") int type,
            @Query("limit") int limit, @Query("offset") int offset);
    @GET("5acfc7c9dce8facbbab28165c0cf98cb8a3f91e1a3a03b2146a19ee944a065456db7f83a18a81009914329599e8ef6fe")
    Observable<HttpResponse<BikiniBottomBean>> getSendIds();
    @POST("5acfc7c9dce8facbbab28165c0cf98cb332e11aee277c8590f32872781d445394146147f86cde03d713352b580acfb9b")
    Observable<HttpResponse<Boolean>> updateTopicSubscription(@Body JsonObject body);

    /**
     * loginV2, loginWithThirdAccount, loginByPhone, refreshLogin and register all parse into
     * LoginResultBean. Only the JsonObject body built by the caller tells them apart.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cb24df09f073d9db3a87c9f7bc0d1e59adbfb4211e3f93051d7cedc388a32db76d")
    Observable<HttpResponse<LoginResultBean>> loginV2(@Body JsonObject body);

    /**
     * The only login-style call with no body; the POST is sent empty.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cb145fd1ced6c175409d49033ebf1feb0fc24835b3b20cc5b26cf2836c778cea5e")
    Observable<HttpResponse<LoginResultBean>> regDeviceID();

    @POST("5acfc7c9dce8facbbab28165c0cf98cb4df6fd21df3f2a0cce46a17c823ea4c177e01ecc4880e9944f8ba0e59533f2f1")
    Observable<HttpResponse<LoginResultBean>> loginWithThirdAccount(@Body JsonObject body);

    /**
     * The order is offset then limit, the same as getReadHistory.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55faa72c4df52b7733bb37b972ba7d317e8cf115d9d1470e0fd3dca4eea91f3231")
    Observable<HttpResponse<CommonBeanWrapper<AutoUnlockConfigBean>>> getAutoUnlockList(@Query("offset") int offset, @Query("limit") int limit);// 获取自动解锁列表
    @GET("5acfc7c9dce8facbbab28165c0cf98cb99438a92aafbcbbe69e4f99c5bb1ed9d")
    Observable<HttpResponse<ProfileBean>> getProfile();// 获取我的账户信息
    /**
     * A POST with no parameters and an empty body.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cb44afee504800f0c44dac39d0cf2317d140ee1a1e24d2c7b7b2f74927e8b0fb81")
    Observable<HttpResponse> syncPersonalData();// 同步个人信息

    @POST("5acfc7c9dce8facbbab28165c0cf98cbeb0e20522803dac483853bea8362f96f0dcd99cdd0e405e402b6a0b63528fc5c")
    Observable<HttpResponse<LoginResultBean>> loginByPhone(@Body JsonObject body);

    @POST("5acfc7c9dce8facbbab28165c0cf98cb4aafabcbf46a8a6b64505e00718ab64c00b6dcf02333e15ba8fbee550f1138d8")
    Observable<HttpResponse<LoginResultBean>> refreshLogin(@Body JsonObject body);

    @POST("5acfc7c9dce8facbbab28165c0cf98cb2972558385b52786465aa58a9152916c")
    Observable<HttpResponse<LoginResultBean>> register(@Body JsonObject body);

    // Same path as getProfile, parsed as account data
    @GET("5acfc7c9dce8facbbab28165c0cf98cb99438a92aafbcbbe69e4f99c5bb1ed9d")
    Observable<HttpResponse<AccountBean>> getAccount();

    /**
     * The order is offset then limit; both are ints, so a swap compiles and still sends a
     * valid-looking query.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af551dcffb47b6124baf37ee05f9fb32b2d27949887a2773d5a4c64d2e5a577ee582")
    Observable<HttpResponse<CommonBeanWrapper<ReadHistoryBean>>> getReadHistory(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Retrofit URL-encodes the email value in the query. A null email drops the key.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb65fcd7f5beb823d692e3f491c0ab30bdfda51ba659a62622f0d05bcc0d34e58a")
    Observable<HttpResponse> sendEmail(@Query("email") String email);

    @POST("5acfc7c9dce8facbbab28165c0cf98cb5cad2d74750ad7c457fa8d4dab814f0cec4e3ea1a89b413ce04209592dd49b2d")
    Observable<HttpResponse> postAccountRequest(@Body JsonObject body);

    @POST("5acfc7c9dce8facbbab28165c0cf98cb4875573133ff096c02407679ffdcb2bf9ba27dfabaf0dcd186896e41af257a52")
    Observable<HttpResponse<Boolean>> postAccountCheck(@Body JsonObject body);

    /**
     * A POST with no parameters and an empty body.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cb2e8ef179c27b39589ae7d2ae6422c70401aac078de26b3d97f7f5ff5c51e5e63")
    Observable<HttpResponse> postAccountAction();

    /**
     * This is the only method marked Multipart and the only one taking a MultipartBody.Part. Each call
     * carries exactly one part, under Part.
     */
    @POST("vendor-service/storage/upload/ncImg")
    @Multipart
    Observable<HttpResponse<FilePathBean>> uploadImage(@Part MultipartBody.Part part);

    @POST("5acfc7c9dce8facbbab28165c0cf98cbb3719dbe63bd40ce4303ee0b4cdf1966456651afeaf2ec744afaa147ffb7142c")
    Observable<HttpResponse> postAccountUpdate(@Body JsonObject body);

    /**
     * The int type picks which String the server returns; the caller reads the payload as plain
     * text.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb21f7a6f6cea26fbd5fa4ff1aa866d992325e9cab987571d92e4f1c808cf9d1b1")
    Observable<HttpResponse<String>> getStringByType(@Query("type") int type);

    @GET("78efc62c47c60bf8873aa6e01b06af556be3ba0d52563f43cd328ed8b7fa2bc8abd2870058af3b121f1a026f361af3ac3df1559d862e573fd5ca3efac2292b54")
    Observable<HttpResponse<CommonBeanWrapper<GenresTagBean>>> getGenresTags(@Query("type") int type);

    /**
     * navCode is sent as an int query key, and the result is a single PopBean.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cbda356dddc1b0636cc04fde20399b2b1721d7c9824e0614395bcb816951ab5dae")
    Observable<HttpResponse<PopBean>> getPopData(@Query("navCode") int navCode);

    @GET("5acfc7c9dce8facbbab28165c0cf98cb93e68a3d10c11983f37d7f82406f2c8c")
    Observable<HttpResponse<ConfigBean>> getConfig();

    /**
     * Takes no parameters, and the account state comes back only as a Boolean payload.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cbbdcaee3501792729b258ccc65fdb982d20f662ecf86c46e741e42df76287f7a0")
    Observable<HttpResponse<Boolean>> getAccountStatus();

    @POST("78efc62c47c60bf8873aa6e01b06af551dcffb47b6124baf37ee05f9fb32b2d236eb6d1c4f1b87b76e232e6bcfe1230f")
    Observable<HttpResponse> postUserData(@Body JsonObject body);

    @GET("78efc62c47c60bf8873aa6e01b06af55faa72c4df52b7733bb37b972ba7d317e353bfe989f82a5d0588ab2e5226dc342")
    Observable<HttpResponse<BookUnlockBean>> getBookUnlockInfo(@Query("bookId") int bookId);

    /**
     * The caller builds the JsonObject body; its fields are not checked on the device.
     */
    @POST("5acfc7c9dce8facbbab28165c0cf98cbcd31853e7d6c809c9268b96cabef600f")
    Observable<HttpResponse> postAccountData(@Body JsonObject body);

    /**
     * A null keyword drops the key, and any other value is URL-encoded by Retrofit.
     */
    @GET("78efc62c47c60bf8873aa6e01b06af55bb8869e1520972e0b1fa53be0506582318f0975402b6ec403ba6942e3f73a97c")
    Observable<HttpResponse<CommonBeanWrapper<SearchHintBean>>> getSearchHints(@Query("keyword") String keyword);

    @GET("5acfc7c9dce8facbbab28165c0cf98cbc6b63ccbedd38470bb2a65cf63500b5ecd21221dfa9a4ab34b6eaf0fcad378d0")
    Observable<HttpResponse<DailySignTaskInfo>> getDailySignTaskInfo();

    // Not wrapped in HttpResponse
    @GET("5acfc7c9dce8facbbab28165c0cf98cb42fa8a61520a35e0c17c2dc487c2719c")
    Observable<OrderStateData> getOrderState(@Query("orderNo") String orderNo);

    /**
     * Takes no parameters, and the tasks come back inside the CommonBeanWrapper used by other list
     * results.
     */
    @GET("5acfc7c9dce8facbbab28165c0cf98cb56cb7d76bbf78f88dd7ce6732373caa94ac8593efbaf877056c5c6324597ac3e")
    Observable<HttpResponse<CommonBeanWrapper<ReadTaskBean>>> getReadTasks();
}
