/* Operator-entered data of the backend stand-in (catalogue, CMS pages, terminal config...). "{base}" = the server's URL. */
package stubs.backend;

final class Seed {
    private Seed() { }

    static final String JSON = """
{
 "kv": [
  {"configId": 1, "configKey": "graphic_verification_code_switch", "configValue": "0"},
  {"configId": 2, "configKey": "openOnceLogin", "configValue": "0"},
  {"configId": 3, "configKey": "agreementSwitch", "configValue": "1"},
  {"configId": 4, "configKey": "gb_setting_network_detection", "configValue": "{\\"detectionURL\\":\\"{base}/h5/ping\\",\\"downloadURL\\":\\"{base}/speed/512\\",\\"uploadURL\\":\\"{base}/pjx-mobile/o/upload/uploadLog\\"}"},
  {"configId": 5, "configKey": "unreadCommentUrl", "configValue": "{base}/h5/studyReport/unread?openWKSchemeURLProtocol=2"},
  {"configId": 6, "configKey": "noCourseBtnurl", "configValue": "{base}/h5/shop?needChildLock=1"},
  {"configId": 7, "configKey": "showRestPopup", "configValue": "1"},
  {"configId": 8, "configKey": "bind_teacher_wx_config_home", "configValue": "{\\"appId\\":\\"gh_teacher\\",\\"buttonName\\":\\"去添加\\",\\"tips\\":\\"添加专属老师，获取学习指导\\",\\"jumpUrl\\":\\"pages/teacher/index\\",\\"defaultUrl\\":\\"{base}/h5/add-teacher\\"}"},
  {"configId": 10, "configKey": "bind_teacher_wx_config_study", "configValue": "{\\"appId\\":\\"gh_teacher\\",\\"buttonName\\":\\"去添加\\",\\"tips\\":\\"添加老师，课后作品有点评\\",\\"jumpUrl\\":\\"pages/teacher/index\\",\\"defaultUrl\\":\\"{base}/h5/add-teacher\\"}"},
  {"configId": 11, "configKey": "noCourseText", "configValue": "还没有课程，先去看看体验课吧"},
  {"configId": 12, "configKey": "noCourseBtntext", "configValue": "去看看"},
  {"configId": 9, "configKey": "projection-guide-url", "configValue": "{base}/h5/projection-guide"},
  {"configId": 13, "configKey": "tcLiveConfig", "configValue": "{\\"SDKAppID\\":\\"1400000000\\",\\"aiSecretKey\\":\\"live-ai-key\\",\\"specialMessageViewSeconds\\":3}"}
 ],
 "deviceLimitNum": "3",
 "adAttributions": [{"oaId": "0000-ad-demo-oaid", "downLoadParam": "channel=gubi&campaign=winter"}],
 "infoRewardCoins": 50,
 "auditWords": ["官方", "客服", "笨蛋", "傻"],
 "purchaseChannelConfigId": 5268,
 "shareCheckoutLink": "{base}/h5/invite",
 "riskWords": ["驿站", "快递柜", "代收点", "丰巢"],
 "regions": {"440000": "广东省", "440100": "广州市", "440106": "天河区", "440300": "深圳市", "440305": "南山区",
   "110000": "北京市", "110100": "北京市", "110105": "朝阳区"},
 "h5Prefixes": ["app_static/", "ai_course_pay_h5_view/", "maliang/", "protocol/", "app/"],
 "h5Titles": {"protocol/user": "用户协议", "protocol/standard": "隐私政策", "protocol/child": "儿童隐私保护指引", "app_static/web/log-off": "注销账号",
   "ai_course_pay_h5_view/web/address": "地址管理","h5/protocol/user": "用户协议", "h5/protocol/standard": "隐私政策", "h5/protocol/child": "儿童隐私保护指引",
   "h5/add-teacher": "添加专属老师", "h5/shop": "课程商城", "h5/fill-baby-info": "完善宝贝信息", "h5/study-instructions": "如何上课",
   "h5/questions": "客服中心", "h5/experience": "体验课报名", "h5/pay-result": "支付结果", "h5/invite": "邀请有礼"},
 "areaInfo": {"code": "CN", "displayName": "中国大陆", "enName": "China", "scName": "中国大陆", "tcName": "中國大陸", "telCode": "86"},
 "appVersion": {"code": 68, "forceBelow": 40, "version": "3.19.6", "downloadUrl": "{base}/files/app-release.apk",
   "publishTitle": "新版本", "publishContent": "修复已知问题，提升稳定性"},
 "systemInfo": {"howToStudyUrl": "{base}/h5/study-instructions", "couponPopupUrl": "{base}/h5/coupons", "questionUrl": "{base}/h5/questions",
   "chooseAreaH5Url": "{base}/h5/choose-area", "recommendStoreUrl": "{base}/h5/shop", "addressVersion": "1", "squareReportInterval": 5,
   "squareReportNum": 10, "abTestExpDataList": [], "h5CodeResourceUrlList": [],
   "userProtocol": {"content": "请阅读用户协议与隐私政策", "userProtocolDetails": [
     {"title": "用户协议", "url": "{base}/h5/protocol/user"}, {"title": "隐私政策", "url": "{base}/h5/protocol/standard"},
     {"title": "儿童隐私保护指引", "url": "{base}/h5/protocol/child"}]}},
 "userConfig": {"switchVideoRecordApi": true, "x5Switch": false},
 "loginBanners": [{"photoUrl": "{base}/assets/login-banner-690x200.png", "jumpUrl": "{base}/h5/experience", "downloadParam": "",
   "oneClickTitle": "本机号码一键登录", "codeTitle": "登录"}],
 "banners": [],
 "logUploadRequests": [],
 "monitor": {"crashTag": true, "nosensitive": {"enable": 1, "logLevel": ["error"], "blackList": {"api": []}, "whiteList": {"domain": []}}},
 "newUserCoupons": [{"couponName": "新人体验券", "discountValue": "2000", "discountType": 1, "validDays": 7}],
 "dictionary": {"1": [{"id": 11, "dictionaryName": "没有学过", "dictionarySort": 1, "dictionaryType": "1"},
   {"id": 12, "dictionaryName": "学过1年以内", "dictionarySort": 2, "dictionaryType": "1"},
   {"id": 13, "dictionaryName": "学过1年以上", "dictionarySort": 3, "dictionaryType": "1"}]},
 "courseExperience": [{"courseCategoryId": 1, "courseCategoryName": "美术", "list": [{"extendDecs": "学过哪些美术课程",
   "list": [{"id": 21, "dictionaryName": "线描", "dictionarySort": 1, "dictionaryType": "2"}, {"id": 22, "dictionaryName": "水彩", "dictionarySort": 2, "dictionaryType": "2"}]}]},
   {"courseCategoryId": 2, "courseCategoryName": "音乐", "list": [{"extendDecs": "学过哪些乐器",
   "list": [{"id": 31, "dictionaryName": "钢琴", "dictionarySort": 1, "dictionaryType": "3"}]}]}],
 "photoFrames": [{"id": 1, "photoFrameUrl": "{base}/assets/frame-wood-750x750.png"}, {"id": 2, "photoFrameUrl": "{base}/assets/frame-gold-750x750.png"}],
 "userDataEntries": [{"kind": "works", "title": "作品", "link": "https://Common/openRNView?componentId=MineWorks"},
   {"kind": "coins", "title": "金币", "link": "{base}/h5/coins"},
   {"kind": "coupons", "title": "优惠券", "link": "{base}/h5/coupons"},
   {"kind": "orders", "title": "订单", "link": "{base}/h5/orders"}],
 "categories": [{"courseCategoryId": 1, "name": "美术", "iconWhite": "{base}/assets/cat-art-w-64x64.png", "iconYellow": "{base}/assets/cat-art-y-64x64.png", "cmsPageCode": "art"},
   {"courseCategoryId": 2, "name": "音乐", "iconWhite": "{base}/assets/cat-music-w-64x64.png", "iconYellow": "{base}/assets/cat-music-y-64x64.png", "cmsPageCode": "music"}],
 "trialLessons": [
  {"courseId": 101, "courseCategoryId": 1, "courseType": 3, "subCourseType": 0, "courseCode": "ART-S1-01", "courseTitle": "彩色的小鱼", "courseImgUrl": "{base}/assets/lesson-fish-320x180.png",
   "courseStageCode": "S1", "courseStageId": 1, "courseStageName": "启蒙阶段", "ageStageCode": "A1", "ageStageId": 1, "videoUrl": "{base}/files/fish.mp4", "tabNameType": 1, "courseListTitle": "美术体验课", "knowledgePoints": ["认识颜色", "线条练习"]},
  {"courseId": 102, "courseCategoryId": 1, "courseType": 3, "subCourseType": 0, "courseCode": "ART-S1-02", "courseTitle": "会跳舞的树叶", "courseImgUrl": "{base}/assets/lesson-leaf-320x180.png",
   "courseStageCode": "S1", "courseStageId": 1, "courseStageName": "启蒙阶段", "ageStageCode": "A1", "ageStageId": 1, "videoUrl": "{base}/files/leaf.mp4", "tabNameType": 1, "courseListTitle": "美术体验课", "knowledgePoints": ["认识颜色", "线条练习"]},
  {"courseId": 103, "courseCategoryId": 1, "courseType": 3, "subCourseType": 1, "courseCode": "ART-S1-03", "courseTitle": "我的小房子", "courseImgUrl": "{base}/assets/lesson-house-320x180.png",
   "courseStageCode": "S1", "courseStageId": 1, "courseStageName": "启蒙阶段", "ageStageCode": "A1", "ageStageId": 1, "videoUrl": "{base}/files/house.mp4", "tabNameType": 1, "courseListTitle": "美术体验课", "knowledgePoints": ["认识颜色", "线条练习"]}],
 "prepareCards": [{"courseCategoryId": 1, "courseType": 3, "title": "美术体验课课前准备", "picUrl": "{base}/assets/prepare-art-320x180.png", "coverUrl": "{base}/assets/prepare-art-video-320x180.png",
   "videoTitle": "家长必看：如何陪孩子上美术课", "videoUrl": "{base}/files/prepare-art.mp4", "courseStageCode": "S1", "prepareLinkUrl": "{base}/h5/study-instructions",
   "preschoolCardTitle": "上课前准备好画笔和纸", "infoCardSwitch": true, "preSchoolCardSwitch": true}],
 "teachers": [{"courseCategoryId": 1, "courseType": 3, "teacherNickName": "美术小林老师", "weChatId": "art_teacher_lin", "qrCodeUrl": "{base}/assets/qr-teacher-lin-300x300.png"}],
 "teacherComments": [{"teacherName": "小林老师", "teacherImgUrl": "{base}/assets/teacher-lin-96x96.png", "content": "欢迎来上课！完成第一课后老师会点评你的作品。", "userCourseId": 0}],
 "goods": [{"goodsId": 5268, "name": "美术体验课（含教具）", "price": 990, "needAddress": true, "courseType": 3, "courseCategoryId": 1},
   {"goodsId": 5269, "name": "音乐体验课", "price": 490, "needAddress": false, "courseType": 3, "courseCategoryId": 2}],
 "squareTabs": [{"courseCategoryId": 0, "title": "推荐", "defaultTab": 1}, {"courseCategoryId": 1, "title": "美术", "defaultTab": 0}],
 "workBanner": {"bannerId": 1, "bannerContent": "和小朋友们一起学画画", "bannerImageUrl": "{base}/assets/work-banner-690x160.png", "bannerJumpLink": "{base}/h5/experience"},
 "squareWorks": [
  {"id": 9001, "homeworkId": "9001", "userId": 501, "userNickName": "朵朵", "userBirthYear": 2019, "userBirthMonth": 5, "title": "彩色的小鱼", "categoryId": 1, "courseId": 101,
   "workUrl": "{base}/assets/work-fish-600x800.png", "compressUrl": "{base}/assets/work-fish-600x800.png", "detailWorkUrl": "{base}/assets/work-fish-600x800.png",
   "likeNum": 12, "viewNum": 120, "workType": 3, "width": 600, "height": 800, "uploadTime": "2026-12-01 10:00:00", "gmtCreate": "2026-12-01 10:00:00"},
  {"id": 9002, "homeworkId": "9002", "userId": 502, "userNickName": "小宇", "userBirthYear": 2018, "userBirthMonth": 9, "title": "会跳舞的树叶", "categoryId": 1, "courseId": 102,
   "workUrl": "{base}/assets/work-leaf-800x600.png", "compressUrl": "{base}/assets/work-leaf-800x600.png", "detailWorkUrl": "{base}/assets/work-leaf-800x600.png",
   "likeNum": 30, "viewNum": 260, "workType": 3, "width": 800, "height": 600, "uploadTime": "2026-12-03 18:30:00", "gmtCreate": "2026-12-03 18:30:00"}],
 "recordGroups": [{"recordGroupId": 301, "title": "美术小课堂", "headPic": "{base}/assets/record-art-head-690x300.png", "littlePic": "{base}/assets/record-art-120x120.png",
   "themes": [{"themeRecordId": 311, "themeName": "认识颜色", "coverUrl": "{base}/assets/theme-color-320x180.png", "records": [
    {"recordId": 3111, "name": "红黄蓝", "duration": 300, "url": "{base}/files/record-3111.mp4", "unlockDay": 0},
    {"recordId": 3112, "name": "调色游戏", "duration": 280, "url": "{base}/files/record-3112.mp4", "unlockDay": 1}]}]}],
 "expand": {"1": {"picUrl": "{base}/assets/expand-art-690x240.png", "themes": [{"id": 401, "name": "创意手工", "desc": "用身边的材料做手工", "coverUrl": "{base}/assets/expand-craft-320x180.png",
   "sessions": [{"recordId": 4011, "name": "纸杯小动物", "duration": 240, "url": "{base}/files/expand-4011.mp4", "free": true},
    {"recordId": 4012, "name": "树叶拼贴画", "duration": 260, "url": "{base}/files/expand-4012.mp4", "free": false}]}]}},
 "liveRooms": [
  {"id": 701, "liveGroup": "live-701", "liveTitle": "冬日雪景绘画", "liveName": "美术直播课", "anchorNickName": "小林老师", "anchorHeadUrl": "{base}/assets/teacher-lin-96x96.png",
   "liveImg": "{base}/assets/live-701-690x388.png", "explainDesc": "一起画一幅雪景", "startOffsetMin": -10, "durationMin": 60, "isLandscape": 0, "screenOrientation": 0,
   "goodsList": [{"id": 1, "goodsTitle": "美术体验课", "goodsDesc": "10节课含教具", "goodsImg": "{base}/assets/goods-5268-320x180.png", "goodsDetailUrl": "{base}/h5/shop?goodsId=5268",
     "actualPrice": 990, "originalPrice": 4900, "goodsType": 1, "sort": 1, "status": 1, "partyId": 1, "gmtCreate": "2026-12-01 00:00:00", "gmtUpdate": "2026-12-01 00:00:00"}]},
  {"id": 702, "liveGroup": "live-702", "liveTitle": "新年贺卡", "liveName": "美术直播课", "anchorNickName": "小林老师", "anchorHeadUrl": "{base}/assets/teacher-lin-96x96.png",
   "liveImg": "{base}/assets/live-702-690x388.png", "explainDesc": "亲手做一张贺卡", "startOffsetMin": 1440, "durationMin": 60, "isLandscape": 0, "screenOrientation": 0, "goodsList": []},
  {"id": 703, "liveGroup": "live-703", "viewGroup": "replay-703", "liveTitle": "秋天的树", "liveName": "美术直播课", "anchorNickName": "小林老师", "anchorHeadUrl": "{base}/assets/teacher-lin-96x96.png",
   "liveImg": "{base}/assets/live-703-690x388.png", "explainDesc": "用树叶作画", "startOffsetMin": -4320, "durationMin": 60, "isLandscape": 1, "screenOrientation": 1,
   "replayUrl": "{base}/files/live-703-replay.mp4", "goodsList": []}],
 "bannedWords": ["加微信", "广告", "二维码"],
 "arVersion": 3,
 "arCharacters": [{"enName": "dinosaur", "name": "小恐龙", "imgUrl": "{base}/assets/ar-dinosaur-300x300.png", "thumbnailUrl": "{base}/assets/ar-dinosaur-96x96.png",
   "zipUrl": "{base}/files/ar-dinosaur.zip", "free": true},
  {"enName": "rocket", "name": "小火箭", "imgUrl": "{base}/assets/ar-rocket-300x300.png", "thumbnailUrl": "{base}/assets/ar-rocket-96x96.png",
   "zipUrl": "{base}/files/ar-rocket.zip", "free": false}],
 "xdt": {"globalPkgUrl": "{base}/files/xdt-global-1.zip", "globalPkgVersion": 1, "courses": ["2001", "2002"]},
 "cms": {
  "home": {"name": "首页", "modules": [
   {"moduleId": 37, "moduleTemplateId": 2, "name": "首页顶部标题", "marginBottom": 20, "customFields": [{"fieldName": "proportion", "value": ["750:86"]}],
    "contents": [{"contentId": 61, "name": "首页顶部标题", "eventTrackingName": "首页顶部标题", "priority": 1, "customFields": [
     {"fieldName": "image", "value": ["{base}/assets/home-title-750x86.png"]}, {"fieldName": "requireLogin", "value": ["2"]}, {"fieldName": "jumpUrl", "value": []}]}]},
   {"moduleId": 39, "moduleTemplateId": 1, "name": "首页banner", "marginBottom": 10, "customFields": [{"fieldName": "proportion", "value": ["690:280"]}],
    "contents": [{"contentId": 58, "name": "体验课banner", "eventTrackingName": "体验课banner", "priority": 2, "customFields": [
     {"fieldName": "image", "value": ["{base}/assets/banner-trial-690x280.png"]}, {"fieldName": "jumpUrl", "value": ["{base}/h5/experience?needChildLock=1"]}, {"fieldName": "requireLogin", "value": ["2"]}]},
     {"contentId": 62, "name": "作品墙banner", "eventTrackingName": "作品墙banner", "priority": 1, "customFields": [
     {"fieldName": "image", "value": ["{base}/assets/banner-works-690x280.png"]}, {"fieldName": "jumpUrl", "value": ["{base}/h5/invite?needLogin=1"]}, {"fieldName": "requireLogin", "value": ["1"]}]}]},
   {"moduleId": 38, "moduleTemplateId": 2, "name": "首页图片入口", "marginBottom": 30, "customFields": [{"fieldName": "proportion", "value": ["750:158"]}],
    "contents": [{"contentId": 59, "name": "如何上课", "eventTrackingName": "如何上课", "priority": 2, "customFields": [
     {"fieldName": "image", "value": ["{base}/assets/entry-howto-375x158.png"]}, {"fieldName": "requireLogin", "value": ["2"]}, {"fieldName": "jumpUrl", "value": ["{base}/h5/study-instructions?hiddenNavBar=1&navBarType=1"]}]},
     {"contentId": 60, "name": "客服中心", "eventTrackingName": "客服中心", "priority": 1, "customFields": [
     {"fieldName": "image", "value": ["{base}/assets/entry-service-375x158.png"]}, {"fieldName": "requireLogin", "value": ["2"]}, {"fieldName": "jumpUrl", "value": ["{base}/h5/questions?openWKSchemeURLProtocol=2"]}]}]},
   {"moduleId": 43, "moduleTemplateId": 2, "name": "体验课入口", "audience": "tourist", "marginBottom": 10, "customFields": [{"fieldName": "proportion", "value": ["750:348"]}],
    "contents": [{"contentId": 65, "name": "体验课", "eventTrackingName": "体验课", "priority": 1, "customFields": [
     {"fieldName": "image", "value": ["{base}/assets/trial-750x348.png"]}, {"fieldName": "requireLogin", "value": ["2"]}, {"fieldName": "jumpUrl", "value": ["{base}/h5/experience?channelId=5268&needChildLock=1"]}]}]}]},
  "mine": {"name": "我的", "modules": [
   {"moduleId": 51, "moduleTemplateId": 16, "name": "我的-常用功能", "marginBottom": 10, "customFields": [],
    "contents": [
     {"contentId": 71, "name": "设置", "eventTrackingName": "设置", "priority": 4, "customFields": [{"fieldName": "icon", "value": ["{base}/assets/mine-settings-96x96.png"]},
      {"fieldName": "title", "value": ["设置"]}, {"fieldName": "requireLogin", "value": ["2"]}, {"fieldName": "jumpUrl", "value": ["/app/SetActivity"]}]},
     {"contentId": 72, "name": "收货地址", "eventTrackingName": "收货地址", "priority": 3, "customFields": [{"fieldName": "icon", "value": ["{base}/assets/mine-address-96x96.png"]},
      {"fieldName": "title", "value": ["收货地址"]}, {"fieldName": "requireLogin", "value": ["1"]}, {"fieldName": "jumpUrl", "value": ["{base}/ai_course_pay_h5_view/web/address"]}]},
     {"contentId": 73, "name": "我的订单", "eventTrackingName": "我的订单", "priority": 2, "customFields": [{"fieldName": "icon", "value": ["{base}/assets/mine-orders-96x96.png"]},
      {"fieldName": "title", "value": ["我的订单"]}, {"fieldName": "requireLogin", "value": ["1"]}, {"fieldName": "jumpUrl", "value": ["{base}/h5/orders"]}]},
     {"contentId": 74, "name": "护眼中心", "eventTrackingName": "护眼中心", "priority": 1, "customFields": [{"fieldName": "icon", "value": ["{base}/assets/mine-eyecare-96x96.png"]},
      {"fieldName": "title", "value": ["护眼中心"]}, {"fieldName": "requireLogin", "value": ["2"]}, {"fieldName": "jumpUrl", "value": ["https://Common/unifiedJumpView?pageCodename=EyeCare"]}]}]}]},
  "flash": {"name": "闪屏", "modules": [
   {"moduleId": 81, "moduleTemplateId": 11, "name": "闪屏广告", "marginBottom": 0, "customFields": [],
    "contents": [{"contentId": 91, "name": "冬季新课", "eventTrackingName": "冬季新课", "priority": 1, "customFields": [
     {"fieldName": "smallImage", "value": ["{base}/assets/splash-s-720x1280.png"]}, {"fieldName": "middleImage", "value": ["{base}/assets/splash-m-720x1560.png"]},
     {"fieldName": "largeImage", "value": ["{base}/assets/splash-l-1536x2048.png"]}, {"fieldName": "jumpUrl", "value": ["{base}/h5/experience"]}, {"fieldName": "requireLogin", "value": ["2"]}]}]}]},
  "tab": {"name": "底部导航", "modules": [
   {"moduleId": 90, "moduleTemplateId": 4, "name": "底部导航", "marginBottom": 0,
    "customFields": [{"fieldName": "textColorLightUp", "value": ["#FF8A00"]}, {"fieldName": "textColorNotLightUp", "value": ["#999999"]}],
    "contents": [
     {"contentId": 101, "name": "首页", "eventTrackingName": "首页", "priority": 4, "customFields": [{"fieldName": "tab", "value": ["home"]}, {"fieldName": "title", "value": ["首页"]},
      {"fieldName": "imgageLightUp", "value": ["{b64:tab-home-on-48x48}"]}, {"fieldName": "imgageNotLightUp", "value": ["{b64:tab-home-off-48x48}"]}]},
     {"contentId": 102, "name": "上课", "eventTrackingName": "上课", "priority": 3, "customFields": [{"fieldName": "tab", "value": ["lesson"]}, {"fieldName": "title", "value": ["上课"]},
      {"fieldName": "imgageLightUp", "value": ["{b64:tab-lesson-on-48x48}"]}, {"fieldName": "imgageNotLightUp", "value": ["{b64:tab-lesson-off-48x48}"]}]},
     {"contentId": 103, "name": "作品", "eventTrackingName": "作品", "priority": 2, "customFields": [{"fieldName": "tab", "value": ["works"]}, {"fieldName": "title", "value": ["作品"]},
      {"fieldName": "imgageLightUp", "value": ["{b64:tab-works-on-48x48}"]}, {"fieldName": "imgageNotLightUp", "value": ["{b64:tab-works-off-48x48}"]}]},
     {"contentId": 104, "name": "我的", "eventTrackingName": "我的", "priority": 1, "customFields": [{"fieldName": "tab", "value": ["mine"]}, {"fieldName": "title", "value": ["我的"]},
      {"fieldName": "imgageLightUp", "value": ["{b64:tab-mine-on-48x48}"]}, {"fieldName": "imgageNotLightUp", "value": ["{b64:tab-mine-off-48x48}"]}]}]}]},
  "classtab": {"name": "上课", "modules": [
   {"moduleId": 95, "moduleTemplateId": 13, "name": "上课分类", "marginBottom": 0,
    "customFields": [{"fieldName": "textColorLightUp", "value": ["#622400"]}, {"fieldName": "textColorNotLightUp", "value": ["#B18213"]}],
    "contents": [
     {"contentId": 111, "name": "全部", "eventTrackingName": "全部", "priority": 4, "customFields": [{"fieldName": "title", "value": ["全部"]},
      {"fieldName": "pageCode", "value": ["-1"]}, {"fieldName": "cmsPageCode", "value": ["all"]}, {"fieldName": "imgageLightUp", "value": ["{b64:tab-all-on-32x32}"]}, {"fieldName": "imgageNotLightUp", "value": ["{b64:tab-all-off-32x32}"]}]},
     {"contentId": 112, "name": "美术", "eventTrackingName": "美术", "priority": 3, "customFields": [{"fieldName": "title", "value": ["美术"]},
      {"fieldName": "pageCode", "value": ["1"]}, {"fieldName": "cmsPageCode", "value": ["art"]}, {"fieldName": "imgageLightUp", "value": ["{b64:tab-art-on-32x32}"]}, {"fieldName": "imgageNotLightUp", "value": ["{b64:tab-art-off-32x32}"]}]},
     {"contentId": 113, "name": "音乐", "eventTrackingName": "音乐", "priority": 2, "customFields": [{"fieldName": "title", "value": ["音乐"]},
      {"fieldName": "pageCode", "value": ["2"]}, {"fieldName": "cmsPageCode", "value": ["music"]}, {"fieldName": "imgageLightUp", "value": ["{b64:tab-music-on-32x32}"]}, {"fieldName": "imgageNotLightUp", "value": ["{b64:tab-music-off-32x32}"]}]},
     {"contentId": 114, "name": "小课堂", "eventTrackingName": "小课堂", "priority": 1, "customFields": [{"fieldName": "title", "value": ["小课堂"]},
      {"fieldName": "pageCode", "value": ["0"]}, {"fieldName": "cmsPageCode", "value": ["record"]}, {"fieldName": "imgageLightUp", "value": ["{b64:tab-record-on-32x32}"]}, {"fieldName": "imgageNotLightUp", "value": ["{b64:tab-record-off-32x32}"]}]}]}]},
  "all": {"name": "全部", "modules": []},
  "record": {"name": "小课堂", "modules": []},
  "art": {"name": "美术", "modules": [{"moduleId": 2601, "moduleTemplateId": 26, "name": "美术课程卡片", "marginBottom": 20, "audience": "user", "source": "courseCards", "courseCategoryId": 1,
    "customFields": [{"fieldName": "proportion", "value": ["690:360"]}], "contents": []}]},
  "music": {"name": "音乐", "modules": []},
  "expand": {"name": "拓展", "modules": []},
  "works": {"name": "作品", "modules": []}
 }
}
""";
}
