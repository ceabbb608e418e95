/*
 * Shows one list item holding a paged banner of course cards, with 3 entries per page for the
 * one-column template and 4 otherwise. refreshCmsContents copies the module's contents, splits up
 * to displayNum of them into ExpandCourseListInfo pages, and works out each page's gaps, margins,
 * image height and total height. viewBindData fills the header (icon, title, guide text, a tracked
 * click that can route) and hands the page list to the Holder, which drives the Banner. On each
 * page change the Holder reports exposure for the visible entries and resizes the banner to that
 * page's stored height. refreshCmsContents has to run before binding, because mBannerList stays
 * empty until then and getItemCount returns 0.
 */
package com.i61.ailesson.cms.adapters

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.braririo.util.extend.getSaveEle
import com.braririo.util.extend.isVOG
import com.braririo.util.extend.marginLp
import com.braririo.util.extend.singleClick
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ScreenUtils
import com.i61.ailesson.R
import com.i61.ailesson.cms.data.ExpandCourseListInfo
import com.i61.ailesson.cms.intf.ICmsMultiPageList
import com.i61.ailesson.cms.intf.ICmsSinglePageList
import com.i61.ailesson.cms.templates.ExCourseSingleColumnPageTemplate.Companion.MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE
import com.i61.ailesson.cms.templates.ExCourseTwoColumnPageTemplate.Companion.MODULE_DISPLAY_TWO_COLUMN_MULTI_PAGE
import com.i61.ailesson.cms.util.CmsAIUtil
import com.i61.cms.CmsManager
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.GlideUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

/**
 * 拓课程多页轮播, 2种版式: 19, 20.
 */
class DelegateAdapterExpandCourseMultiPagesCms(
	context: Context,
	val layoutHelper: BaseLayoutHelper,
	val templateId: Long,
	val lifecycle: Lifecycle? = null,
) : CmsBaseAdapter(context, layoutHelper, templateId), ICmsMultiPageList {
	private val TAG = "ExpandCourseMultiPagesCms"
	/**
	 * The pages built by refreshCmsContents. The same list instance is passed to the Holder and
	 * its inner adapter, so it is cleared and refilled rather than replaced.
	 */
	private val mBannerList = mutableListOf<ExpandCourseListInfo>()
	/**
	 * Set in viewBindData. curList reaches the banner through it, so curList returns null until
	 * the first bind.
	 */
	private var mHolder: Holder? = null
	private var mViewParent: ViewGroup? = null
    
    /**
     * Returns the inner page list for the banner's current page. It gives null when no holder is
     * bound, the banner or its adapter is missing, or the adapter is not a
     * CmsExpandCourseInnerAdapter.
     */
    override val curList: ICmsSinglePageList? get() {
        val curPos = mHolder?.mBanner?.currentItem ?: return null
        val adapter = mHolder?.mBanner?.adapter ?: return null
        if(adapter is CmsExpandCourseInnerAdapter){
            return adapter.getSimpleCmsList(curPos)
        }
        return null
    }

	/**
	 * The steps run in order: contents are copied and numbered, then grouped into pages, then each
	 * page's geometry is computed from its grouped entries.
	 */
	override fun refreshCmsContents(module: CmsModule) {
		cmsModule = module
        
		// The layout params set the item's bottom margin and the helper's aspect ratio before any
		// paging is done.
		val layoutParams = CmsUtil.getCmsLayoutParams(context, module)
		marginBottom = layoutParams.marginBottom
		helper.aspectRatio = layoutParams.aspectRatio
		LogUtil.debug(TAG, "CmsModule: ${GsonUtils.toJson(layoutParams)}")


		// displayNum caps how many contents go into pages. It stays 0 when the field is missing or
		// not an integer, which leaves mBannerList empty and getItemCount at 0.
		var displayNum = 0
		if (module.customFields != null) {
			for (customField in module.customFields) {
				if (customField.fieldName == "displayNum") {
					val value = CmsUtil.getFirstCustomValue(customField.value)
					try {
						// toInt throws for text such as "3.0" or "abc". The catch then leaves
						// displayNum at its previous value.
						displayNum = value?.toString()?.toInt() ?: 0
					}catch (ex : Exception){
						ex.printStackTrace()
						LogUtil.log(TAG, "parse-display-num failed: ${ex.message}")
					}
				}
			}
		}


		cmsContents.clear()
		mBannerList.clear()
		if (module.contents != null) {
			for (content in module.contents) {
				CmsUtil.refreshCmsContentFromModule(content, module)
				cmsContents.add(content)
				// This is the 1-based position across all contents. It is overwritten below with
				// the position inside its page for every entry that gets paged.
				content.location_order = cmsContents.size
			}
		}

        //每页几个
		val countFitLine =
            if(templateId == MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE){
                3
            }else{
                4
            }
		var curPageList: ExpandCourseListInfo? = null //当前page list
		cmsContents?.forEachIndexed { index, content ->
			if (index < displayNum) {
				// A new page starts at each multiple of countFitLine. For example, with 4 per page
				// and displayNum 6, indices 0 to 3 fill page 1 and indices 4 and 5 fill page 2.
				if (index % countFitLine == 0) {
                    curPageList = ExpandCourseListInfo().also {
                        it.courseList = mutableListOf()
                    }
					// pageIndex is set after the add, so pages are numbered from 1.
					mBannerList.add(
						curPageList!!
					)//page内 ExpandCourseListInfo
                    //标记 这是第几页
                    curPageList?.pageIndex = mBannerList.size
                    
				}
				//当前页内序号 (itemCount + 1)
				content.location_order = (curPageList?.courseList?.size ?: 0) + 1

				//CmsContent -> ExpandCourseData
				val cmsItem = CmsAIUtil.getExpandCourseData(content)
				// Each entry becomes an ExpandCourseData appended to the current page, so a page
				// holds at most countFitLine entries.
				curPageList?.courseList?.add(cmsItem)
			}
		}
        
		// Fills each page's layout fields for the inner grid. totalRvHeight later becomes the
		// banner height when that page is selected.
		mBannerList?.forEachIndexed { index, expandCourseListInfo ->
			val list = expandCourseListInfo?.courseList

            //进入版式
            //图高 、 totalRvHeight
            val itemCount = list?.size ?: 0
            //图高度
            val imageHeight: Int
            // Each of these stays 0 unless the template branch below sets it, and all of them are
            // stored on the page afterwards.
            var verticalGap = 0 //垂直间距.
            var horizontalGap = 0 //水平间距
            var topM = 0 //RV topMargin
            var bottomM = 0 //RV bottomMargin
            var totalRvHeight = 0

            val screenWidth = ScreenUtils.getScreenWidth()
            var spanLineCount = 0f
            val resources = ContextHolder.getContext().resources
            // Two-column image width is the screen width, minus the gap and two dp_15 side
            // margins, halved; the height is that width times 3/5. For example, with screen 1080
            // and 120 taken by the gap and margins, the width is 480 and the height is 288.
            if(templateId == MODULE_DISPLAY_TWO_COLUMN_MULTI_PAGE){
                //水平间距
                horizontalGap = resources.getDimension(R.dimen.dp_10).toInt()
                //垂直间距
                verticalGap = resources.getDimension(R.dimen.dp_24).toInt()

                //确定图高度: 宽高比 = 5 : 3
                val imageHeightF = (screenWidth - horizontalGap - resources.getDimension(R.dimen.dp_15) * 2) / 2f / (5f / 3f)
                imageHeight = imageHeightF.toInt()
                val vGap = resources.getDimension(R.dimen.dp_8)
                // spanLineCount is the per-row height before any text: the image height plus the
                // dp_8 image-to-text gap.
                spanLineCount = imageHeightF + vGap

                //列举几行item (2列)
                //计算: totalHight  怎么算.　行数 * (高度 + 垂直间距) + 图文间距
                var totalItemH = 0f
                //每2个一组 来分排
                list?.let { courseList ->
                    for (pairIndex in courseList.indices step 2) {
                        // Rows are walked two entries at a time. pairEnd clamps the last row of an
                        // odd count to a single entry.
                        val pairEnd = minOf(pairIndex + 2, courseList.size)
                        var maxHeightPair = 0f
                        var isNoInfoArea = true
                        for (i in pairIndex until pairEnd) {
                            val infoHeight = CmsAIUtil.getExpandCourseInfoHeight(courseList[i])
                            // A row counts as having text when any of its entries reports a
                            // positive info height, and the row uses the tallest one.
                            if (infoHeight > 0f) {
                                isNoInfoArea = false
                            }
                            if (infoHeight > maxHeightPair) {
                                maxHeightPair = infoHeight
                            }
                        }
                        //一组都没有文字区域时, 去掉图文间距
                        if (isNoInfoArea) {
                            // When neither entry in the row has text, the dp_8 gap already
                            // included in spanLineCount is removed again.
                            maxHeightPair -= resources.getDimension(R.dimen.dp_8)
                        }
                        // The row height is the tallest info height plus image and gap. For
                        // example, infos of 60 and 90 with spanLineCount 312 give a row of 402.
                        val spanItemHeight = maxHeightPair + spanLineCount
                        totalItemH += spanItemHeight
                    }
                }
                //行数 = itemCount / 2, 不满一行的 +1行
                val countLines = itemCount / 2 + (if(itemCount % 2 ==0) 0 else {1})
                // Rows are itemCount / 2 rounded up, e.g. 3 items give 2 rows. The vertical gap
                // verticalGap is added once between each pair of rows, so 2 rows get one.
                topM = resources.getDimension(R.dimen.dp_8).toInt()

                //去掉最后一行的垂直间距
                totalRvHeight = ((totalItemH + (countLines - 1) * verticalGap).toInt() + topM + bottomM + resources.getDimension(R.dimen.dp_0)).toInt()
            }else if(templateId == MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE){
                //确定图高度
                imageHeight = ((screenWidth - resources.getDimension(R.dimen.dp_15) * 2) / 4.107143f).toInt()
                
                // Each entry adds imageHeight plus two dp_10. Only the first entry of the first
                // page, when its info height is positive, instead adds dp_10 + dp_8 + that info
                // height.
                var totalItemH = 0f

                list?.forEachIndexed { pairIndex, data ->
                    if(pairIndex == 0 && index == 0){
                        //第一个
                        val maxHeight = CmsAIUtil.getExpandCourseInfoHeight(data)
                        if(maxHeight > 0){
                            val height = imageHeight + resources.getDimension(R.dimen.dp_10) + resources.getDimension(R.dimen.dp_8) + maxHeight
                            totalItemH += height
                        }else{
                            totalItemH += imageHeight + resources.getDimension(R.dimen.dp_10) * 2
                        }
                    }else{
                        totalItemH += imageHeight + resources.getDimension(R.dimen.dp_10) * 2
                    }
                }

                bottomM = 0
                // topM and bottomM are 0 in this branch, so the banner height is just the summed
                // entry heights.
                totalRvHeight = totalItemH.toInt() + topM + bottomM
            }else{
                // For other templates every gap and height stays 0, so selecting such a page sets
                // the banner height to 0.
                imageHeight = 0
            }
            
            expandCourseListInfo.vGap = verticalGap
            expandCourseListInfo.hGap = horizontalGap
            // The span count is 2 for every template, while the gaps and heights differ per
            // branch.
            expandCourseListInfo.spanCount = 2 //2列
            expandCourseListInfo.totalCount = itemCount
            
            //margin
            expandCourseListInfo.leftM = 0
            expandCourseListInfo.rightM = 0
            expandCourseListInfo.topM = topM
            expandCourseListInfo.bottomM = bottomM

            // Read in onPageSelected to size the banner for this page.
            expandCourseListInfo.totalRvHeight = totalRvHeight
            expandCourseListInfo.imageHeight = imageHeight

        }
	}
    
	override fun viewBindData(holder: CmsBaseAdapter.VH, position: Int) {
        
		// The header is filled only when a module has been set by refreshCmsContents, while the
		// holder binding below always runs.
		val module = cmsModule
		if (module != null) {
			var title = module.title
			// iconUrl defaults to empty, so the icon view gets false from isVOG when no "image"
			// field exists.
			var iconUrl: String? = ""
			var guideTxt: String? = ""
			var jumpUrl: String? = null


			if (module.customFields != null) {
				for (customField in module.customFields) {
					// Only the first value of each of these three fields is used. A repeated field
					// name overwrites the earlier one.
					when (customField.fieldName) {
						"guideText" -> {
							guideTxt = CmsUtil.getFirstCustomValue(customField.value)?.toString()
						}
						"image" -> {
							iconUrl = CmsUtil.getFirstCustomValue(customField.value)?.toString()
						}
						"jumpUrl" -> {
							jumpUrl = CmsUtil.getFirstCustomValue(customField.value)?.toString()
						}
					}
				}
			}
			//title
			val iconView = holder.getView(R.id.iv_title_icon) as ImageView
			GlideUtil.loadPicture(iconView, iconUrl)
			iconView.isVOG(!ObjectUtils.isEmpty(iconUrl))


			(holder.getView(R.id.tv_guide_txt) as TextView?)?.text = guideTxt
			//其他赋值。
			(holder.getView(com.i61.im.R.id.tv_title) as TextView?)?.text = title

			holder.getView<View>(R.id.v_course_title_container)?.isVOG(
				!ObjectUtils.isEmpty(title)
			)

			holder.getView<View>(R.id.v_right_container)?.also { view ->
				view.isVOG(!ObjectUtils.isEmpty(guideTxt))
				// Each click reports module_click with the module id, module name and guide text,
				// then routes only when this bind found a jumpUrl.
				view.singleClick()?.subscribe {
					val map = mutableMapOf<String, String>()
					map["module_id"] = module.moduleId?.toString() ?: ""
					map["template_title"] = module.name ?: ""
					map["content_title"] = guideTxt ?: ""
					CmsManager.trackEvent("module_click", map)
                    if (jumpUrl != null) {
                        CmsManager.handleRoute(false, jumpUrl!!)
                    }
                }
            }
        }

		// The holder is kept so curList can reach its banner, and the current pages are pushed
		// into its inner adapter.
		if(holder is Holder){
			mHolder = holder
			holder.bindData(mBannerList)
		}
	}
    
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
		mViewParent = parent
		// The holder receives the same mBannerList, so pages built later are already visible to
		// it.
		return Holder(context, LayoutInflater.from(context)
			.inflate(R.layout.cms_item_expand_course_multi_pages, parent, false), mBannerList, lifecycle = lifecycle, templateId = templateId)
	}

	/**
	 * The whole banner is a single item that exists only when at least one page was built.
	 */
	override fun getItemCount() = if (mBannerList.size > 0) 1 else 0
    
	override fun getItemId() = 0
    
	override fun onCreateLayoutHelper(): LayoutHelper = layoutHelper

	/**
	 * Wraps the banner and its indicator. The page-change listener set up in init handles exposure
	 * reporting and per-page resizing.
	 */
	class Holder(context: Context,
	             itemView: View,
	             list: MutableList<ExpandCourseListInfo>,
	             lifecycle: Lifecycle?,
	             templateId: Long) : CmsBaseAdapter.VH(itemView) {
		private val HOLDER_TAG = "ExCourseMultiPageHolder"
		val bannerAdapter: CmsExpandCourseInnerAdapter
		private var mIndicator: RectangleIndicator? = null
		var mBanner: Banner<*, *>? = null
		var mDataList: MutableList<ExpandCourseListInfo> = list

		/**
		 * The indicator gets true from isVOG only when there is more than one page. The adapter is
		 * refreshed in full on each bind.
		 */
		fun bindData(list: MutableList<ExpandCourseListInfo>) {
			mDataList = list

			mIndicator?.isVOG(list.size > 1)
			bannerAdapter.setDatas(list)
			bannerAdapter.notifyDataSetChanged()
		}

		init {
			// The adapter is created before the banner lookup. If course_banner is absent, mBanner
			// stays null and no listener is attached.
			bannerAdapter = CmsExpandCourseInnerAdapter(context, list, templateId)
			itemView.findViewById<Banner<ExpandCourseListInfo, CmsExpandCourseInnerAdapter>?>(R.id.course_banner)?.also { bannerView ->
				mBanner = bannerView
				mIndicator = itemView.findViewById(R.id.course_indicator) as RectangleIndicator?
                
				//调整指示器顶部间距
				if (mIndicator != null) {

					// The indicator's top margin depends on the template. Other templates keep the
					// margin from the layout.
					val lp = mIndicator?.marginLp
					if(lp != null){
						if(templateId == MODULE_DISPLAY_TWO_COLUMN_MULTI_PAGE){
							lp.topMargin = ContextHolder.getContext().resources.getDimension(R.dimen.dp_13).toInt()
						}else if(templateId == MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE){
							lp.topMargin = ContextHolder.getContext().resources.getDimension(R.dimen.dp_4).toInt()
						}
					}

				}
				bannerView.setIndicator(mIndicator, false)
				bannerView.setAdapter(bannerAdapter)

                //翻页时上报当前页的曝光, 并调整 banner 高度
                bannerView.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Chooses between two exposure paths depending on whether the item sits in a
                    // RecyclerView, then always resizes the banner.
                    override fun onPageSelected(position: Int) {
                        //检测itemView 的可见性
                        if (itemView.parent is RecyclerView) {
                            val parent = itemView.parent as RecyclerView
                            val viewRect = Rect()
                            // The parent's visible rect on screen decides the bounds. The item is
                            // treated as on screen when top >= 0 and bottom > 0.
                            parent.getGlobalVisibleRect(viewRect);
                            val top = viewRect.top
                            val bottom = viewRect.bottom
                            if (top >= 0 && bottom > 0) {
                                //当前可见
                                mBanner?.let { banner ->
                                    //当前可见, 遍历当前的inner-recycler
                                    if(banner.adapter is CmsExpandCourseInnerAdapter){
                                        val curScannedList = (banner.adapter as CmsExpandCourseInnerAdapter).getSimpleCmsList(banner.currentItem)//当前inner-recycler
                                            curScannedList?.getDataList()?.also { curList ->
                                                var startPos = -1
                                                var endPos = -1
                                                //当前inner-recycler
                                                val itemLayoutManager = curScannedList.getItemLayoutManager()
                                                if(itemLayoutManager != null){
                                                    //遍历每一个itemView的Y
                                                    val itemCount = itemLayoutManager.itemCount
                                                    // For each position the view's window Y is read. A
                                                    // position with no view leaves y at 0, and the check
                                                    // below skips it.
                                                    for (pos in 0..itemCount) {
                                                        val targetView = itemLayoutManager.findViewByPosition(pos)
                                                        val xy = IntArray(2)
                                                        targetView?.getLocationInWindow(xy)
                                                        val y = xy[1]
                                                        LogUtil.info(HOLDER_TAG, "y: $y")
                                                        val cmsField = curList.getSaveEle(pos)
                                                        val itemHeight = cmsField?.getItemDataHeight()?.toInt() ?: 0
                                                        // An entry counts when its top lies in [top, bottom)
                                                        // or its bottom lies in (top, bottom]. For example,
                                                        // with bounds 200 to 1800, y 100 and height 150 give
                                                        // a bottom of 250, so it counts.
                                                        if(y != 0 && (top <= y && y < bottom ||
                                                                    (y + itemHeight > top && y + itemHeight <= bottom))//处理共用底边
                                                        ){
                                                            //收录
                                                            if(startPos == -1){
                                                                // startPos is the first counted position and endPos
                                                                // the last, so any skipped position between them is
                                                                // still reported below.
                                                                startPos = pos
                                                            }
                                                            endPos = pos
                                                            
                                                            LogUtil.info(HOLDER_TAG, "曝光 pos: ${pos} , y: ${y} ")
                                                        }
                                                    }

                                                    //上报 startPos..endPos 的曝光
                                                    if(curList.isNotEmpty() && startPos <= endPos){
                                                        // Reporting runs only when endPos is a valid index
                                                        // in curList. With nothing counted both stay -1 and
                                                        // the loop runs once with index -1.
                                                        if(curList.size > endPos && startPos <= endPos){
                                                            for (index in (startPos..endPos)) {
                                                                val saveEle = curList.getSaveEle(index)
                                                                val exposureInfo = saveEle?.getExposureInfo()
                                                                exposureInfo?.also {
                                                                    CmsManager.trackEvent("module_exposure", it)
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The range is stored on the inner list even when it
                                                    // is -1 to -1.
                                                    curScannedList.setStart(startPos)
                                                    curScannedList.setEnd(endPos)
                                                }

                                            }
                                    }
                                }
                            }
                        }else{
                            //非recycler, 直接判断全部曝光
                            val curExpandCourseListInfo = bannerAdapter.getData(position) as ExpandCourseListInfo?
                            val curCourseList = curExpandCourseListInfo?.courseList
                            // Outside a RecyclerView no visibility check is done, and every entry
                            // on the selected page reports its marsData.
                            curCourseList?.forEach { cmsField ->
                                val exposureInfo = cmsField.marsData
                                
                                exposureInfo?.also {
                                    CmsManager.trackEvent("module_exposure", it)
                                }
                            }
                        }

                        //更改 banner 高度; 
                        (bannerView.layoutParams)?.also { bannerParams ->
                            
                            val pageData = mDataList?.getSaveEle(position)
                            // The banner takes the totalRvHeight computed for the selected page in
                            // refreshCmsContents.
                            bannerParams.height = pageData!!.totalRvHeight
                        }
                        // Needed so the new height is applied immediately rather than at the next
                        // layout pass.
                        bannerView.requestLayout()
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
            }
        }
    }
}
