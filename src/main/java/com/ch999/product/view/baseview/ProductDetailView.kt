/*
 * Declares the callbacks that a product detail screen implements, so that whatever loads product
 * data can push results into it. They cover content and loading visibility, error and empty
 * states, messages and toasts, and data sections such as static detail, non-cached detail, city
 * stock, specs, skus, coupons, recommendations and live address. Several methods take an isCache
 * flag or a success flag, so one method handles both cached and fresh data, or both success and
 * failure.
 */
package com.ch999.product.view.baseview

import android.widget.TextView
import com.ch999.commonModel.ProvinceData
import com.ch999.jiujibase.data.ProductSkusBean
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProductDetailDetailEntity
import com.ch999.product.data.ProductLiveAddress
import com.ch999.product.data.ProductSpecEntity
import com.ch999.product.data.PromotionCouponBean

/**
 * Description : 商品详情View
 */
interface ProductDetailView {
    fun showContentView()
    fun hideContentView()
    fun showLoading()
    fun hideLoading()
    fun showNetworkError()
    fun showEmptyState()
    fun showErrorMessage(error: String?)
    fun showMessage(msg: String)
    fun showToast(msg: String?)
    fun showRecommend(recommendEntity: ProCityDetailEntity.GuessYouLike?)
    fun showProductDetail(productDetailDetailEntity: ProductDetailDetailEntity)
    /**
     * detailStaticEntity may be null, so implementations must handle an absent payload.
     */
    fun showStaticDetail(detailStaticEntity: DetailStaticEntity?, isCache: Boolean)
    fun showNoCacheDetail(noCacheEntity: DetailNoCacheEntity, isCache: Boolean)
    fun showResult(status: Boolean, result: Any)
    fun showLiveAddress(liveAddress: ProductLiveAddress)

    fun showStatus(status : Boolean, msg: String)
    fun showSkuMessage(isSuc: Boolean, msg: String)
    fun showSkus(isSuc: Boolean, msg: String?, skusBeans: List<ProductSkusBean>?)
    fun showSpecEmpty()
    fun showSpec(specEntity: ProductSpecEntity)
    fun showCoupons(isSuc: Boolean, data: List<PromotionCouponBean>?)
    fun showProvinceMenu(textView: TextView?, type: Int, provinceData: ArrayList<ProvinceData>)
    fun showCityDetail(proCityDetailEntity: ProCityDetailEntity?, isCache: Boolean)
    /**
     * Both cityName and data are nullable and arrive together with the success flag.
     */
    fun showCityStock(isSuc: Boolean, cityName: String?, data: DetailNoCacheEntity?)

    /**
     * 预约结果
     */
    fun showBookingResult(isSuc: Boolean, data: DetailNoCacheEntity?)
}
