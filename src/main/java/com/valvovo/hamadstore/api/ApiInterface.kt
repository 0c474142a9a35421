/*
 * Declares the store's backend HTTP endpoints as a Retrofit service, covering accounts, catalogue
 * browsing, wishlist, reviews, address lookups, orders and static pages. Each method only builds a
 * request and returns a Retrofit Call. Nothing is sent until the caller executes or enqueues that
 * Call. The response body is then converted into the named response type. Paths are relative, so
 * Retrofit resolves them against the base URL of whatever instance creates this interface. Most
 * signed-in calls carry the session token as the api_token query parameter rather than a header,
 * so every such method needs that token passed in each time.
 */
package com.valvovo.hamadstore.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiInterface {

    //Sign/Up Api
    @POST("api/v1/register")
    fun signUp(@Body signUp: HashMap<String, String>): Call<SignupLoginResposne>

    //Log/in With Social Account
    @POST("api/v1/login-social")
    fun socialLogIn(@Body socialLogIn: HashMap<String, Any>): Call<SignupLoginResposne>

    //Log/In Api
    @POST("api/v1/login")
    fun logIn(@Body logIn: HashMap<String, Any>): Call<SignupLoginResposne>

    //Profile Update Api
    @POST("api/v1/update-profile")
    fun profileUpdate(@Query("api_token") token: String, @Body profileUpdate: HashMap<String, Any>): Call<SignupLoginResposne>

    //Log/Out Api
    @POST("api/v1/logout")
    fun logOut(@Query("api_token") token: String): Call<CommonResponse>

    //Change Password Api
    @POST("api/v1/update-profile")
    fun changePassword(@Query("api_token") token: String, @Body changePassword: HashMap<String, Any>): Call<SignupLoginResposne>

    //TemAndCondition Api
    @GET("api/v1/reference/pages/terms-and-condition")
    fun termAndCondition(): Call<AboutusResposne>

    //Privacy Policy Api
    @GET(" api/v1/reference/pages/privacy-policy")
    fun privacyPolicyApi(): Call<AboutusResposne>

    //Post Review Api
    @POST("api/v1/products/{id}/reviews")
    fun postReview(@Path("id") id: String, @Body reviews: HashMap<String, Any>): Call<PostReviewResponse>

    //Home Image Slider Api
    @GET("api/v1/home-page/banners")
    fun homeImageSlider(@Query("api_token") api_token: String): Call<HomeImageSliderResponse>

    //Mark Item Favourite Api
    @POST("api/v1/wishlist/{id}")
    fun markItemFavourite(@Path("id") item: String, @Query("api_token") token: String): Call<PostFavourite>

    //Get All Product Api
    @GET("api/v1/products/by/category/{item}")
    fun getAllProduct(@Path("item") item: String, @Query("page") page: Int, @Query("per_page") per_page: Int, @Query("api_token") token: String): Call<SearchingResponse>

    //Get Recommend Api
    @GET("api/v1/home-page/recommended-for-you")
    fun getRecomendedApi(@Query("page") page: Int, @Query("per_page") per_page: Int, @Query("api_token") token: String): Call<RecentlyAddedResponse>

    //Get Recently Added Api
    @GET("api/v1/home-page/recently-added")
    fun getRecentAddess(@Query("page") page: Int, @Query("per_page") per_page: Int, @Query("api_token") token: String): Call<RecentlyAddedResponse>

    //Get Product Title/Category Api
    @GET("api/v1/categories")
    fun getProductTitleApi(): Call<AllProductResponse>

    //Get Special Deal Api
    @GET("api/v1/products/by/category/special-deals")
    fun getDeals(@Query("page") page: Int, @Query("per_page") per_page: Int, @Query("api_token") token: String): Call<SearchingResponse>

    //Filter Api
    @GET("api/v1/products")
    fun applyFilter(@Query("api_token") api_token: String,@Query("fromPrice") fromPrice:Int,
                    @Query("toPrice") toPrice:Int,@Query("category") category:String,
                    @QueryMap attribute: HashMap<String,String>, @Query("page") page: Int? = null,
                    @Query("per_page") per_page: Int? = null): Call<SearchingResponse>

    //Applly Coupon Api
    @POST("api/v1/coupon")
    fun applyCoupon(@Query("coupon_code") coupon_code: String, @Query("api_token") token: String): Call<CouponResponse>

    //Get Favorite Items Api
    @GET("api/v1/wishlist")
    fun getFavouriteItems(@Query("api_token") api_token: String): Call<GetFavouriteItems>

    //Remove Item from WishList Api
    @DELETE("api/v1/wishlist/{id}")
    fun removeItemFavourite(@Path("id") item: String, @Query("api_token") token: String): Call<RemoveItemFavourite>


    //Product Detail Api
    @GET("api/v1/products/{slug_name}?api_token")
    fun productDetail(@Path("slug_name") slugName: String, @Query("api_token") api_token: String): Call<ProductDetailResponse>


    //Get Shipping Address Api
    @POST("api/v1/customers")
    fun getAddress(@Query("api_token") token: String): Call<GetAddressResponse>

    //Get Review Api
    @GET("api/v1/products/{id}/reviews?page")
    fun getReview(@Path("id") productId: String, @Query("page") page: Int): Call<GetReviewResponse>

    //Country List Api
    @GET("api/v1/reference/countries")
    fun countryList(): Call<CountryResponse>

    //GetCurrency
    @GET("api/v1/reference/currencies")
    fun currency(): Call<CurrencyResponse>

    //State List Api
    @GET("api/v1/reference/states/{item}")
    fun stateList(@Path("item") item: String): Call<StateResposne>

    //City List Api
    @GET("api/v1/reference/cities/{item}")
    fun cityList(@Path("item") item: String): Call<CityResposne>

    //Crete Order Api
    @POST("api/v1/orders/add")
    fun createOrder(@Query("api_token") api_token: String, @Body order: CreateOrders): Call<CreateOrderResponse>

    //Shipping Address Api
    @POST("api/v1/customers/address")
    fun address(@Query("api_token") token: String, @Body address: HashMap<String, Any>): Call<shippingAddressResponse>

    //Search Api
    @GET(" api/v1/products")
    fun getSearch(@Query("query") query: String): Call<SearchingResponse>

    //OnGoing And Complete Api
    @POST("api/v1/orders/all")
    fun onGoingAndCompleteApi(@Query("status") status: String, @Query("page") page: Int, @Query("per_page") per_page: Int, @Query("api_token") token: String): Call<OnGoingAndCompleteResponse>

    //Get Brands Api
    @GET("api/v1/brands")
    fun brandsApi(): Call<BrandResponse>

    //Get Products By Brand Api
    @GET("api/v1/products/by/brand/{item}")
    fun getBrandsApi(@Path("item") item: String,@Query("page") page: Int, @Query("per_page") per_page: Int, @Query("api_token") token: String): Call<SearchingResponse>

    //Order Detail
    @GET("api/v1/orders/{orderNumber}")
    fun orderDetail(@Path("orderNumber") id:Int,@Query("api_token") api_token: String):Call<OrderDetailResponse>


    //Get New Arrivals Api
    @GET("api/v1/products/by/category/latest-products")
    fun getNewArrivals(@Query("page") page: Int, @Query("per_page") per_page: Int, @Query("api_token") token: String): Call<SearchingResponse>


    //Flash Sales Api
    @GET("api/v1/home-page/flash-sales")
    fun getFlashSale(@Query("api_token") token: String): Call<FlashSaleResposne>


    //About Us Api
    @GET("api/v1/reference/pages/about-us")
    fun aboutUs():Call<AboutusResposne>



}
