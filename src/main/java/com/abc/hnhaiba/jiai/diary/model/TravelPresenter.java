package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 旅行消息 Presenter
 * 职责：内容解析、标签提取、状态判定与文本格式化。
 */
public class TravelPresenter {

    private static final int NICKNAME_MIN_LENGTH = 2;
    private static final int NICKNAME_MAX_LENGTH = 16;
    private static final int POST_CONTENT_MAX_LENGTH = 500;
    private static final long RECALL_WINDOW_MILLIS = 2L * 60L * 1000L;
    private static final long VIP_REMIND_WINDOW_MILLIS = 7L * 24L * 60L * 60L * 1000L;

    /**
     * 提取内容中的话题标签
     * @param content 原始内容
     * @return 话题数组
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag. group(1) drops the '#', and
        // duplicates are kept in order of appearance.
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(content);
        while (tagMatcher.find()) {
            tagList.add(tagMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 校验动态内容合法性
     * @param content 动态文字内容
     * @param imageCount 图片数量
     * @return 校验结果
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Empty text is valid only when at least one image is attached. Non-empty text is judged
        // on its trimmed length alone, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= POST_CONTENT_MAX_LENGTH;
    }

    /**
     * 解析性别显示文案
     * @param gender 性别编码
     * @return 展示文案
     */
    public static String resolveSexLabel(String gender) {
        // Matching ignores case. A null gender yields "Unknown", since equalsIgnoreCase(null) is
        // false.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 判断用户昵称是否合法
     * @param nick 用户输入昵称
     * @return 是否合法
     */
    public boolean isValidNickname(String nick) {
        if (nick == null) return false;
        String trimmed = nick.trim();
        // Trimmed length must be 2 to 16, with only ASCII letters, digits or underscore.
        return trimmed.length() >= NICKNAME_MIN_LENGTH
                && trimmed.length() <= NICKNAME_MAX_LENGTH
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 当前消息是否允许撤回
     * @param sendTime 消息发送时间戳
     * @return 是否允许撤回
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // 2 minutes is 120,000 ms. A future send time gives a negative difference and counts as
        // recallable.
        return System.currentTimeMillis() - sendTime <= RECALL_WINDOW_MILLIS;
    }

    /**
     * 判断 VIP 是否过期
     * @param vipExpireTime VIP 到期时间戳
     * @return 是否过期
     */
    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 是否需要提示续费
     * @param vipExpireTime VIP 到期时间戳
     * @return 是否需要提示
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // The window is 7 days (604,800,000 ms). An already expired VIP never gets the tip.
        return remainMillis > 0 && remainMillis <= VIP_REMIND_WINDOW_MILLIS;
    }

    /**
     * 解析 VIP 等级徽标
     * @param vipLevel VIP 等级
     * @return 徽标文案
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up carry the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 获取礼物总价
     * @param giftCount 礼物数量
     * @param unitPrice 单价
     * @return 总价
     */
    public static long calculateGiftTotal(int giftCount, int unitPrice) {
        // Casting to long before multiplying avoids int overflow. The count floors at 0 and the
        // price at 1, so (3, 0) gives 3.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 构建图片裁剪参数
     * @param imageUrl 原图地址
     * @param size 目标尺寸
     * @return 生成后的图片地址
     */
    public String appendImageResizeParam(String imageUrl, int size) {
        // Bad input is returned unchanged, so a null URL stays null.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        // A URL that already has a query gets "&", otherwise "?". For example, "a.jpg" with 200
        // gives "a.jpg?thumb=200".
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "thumb=" + size;
    }

    /**
     * 更新点赞状态后的计数
     * @param praiseCount 当前点赞数
     * @param isPraised 当前是否已点赞
     * @return 更新后的点赞数
     */
    private static int updatePraiseCount(int praiseCount, boolean isPraised) {
        // true adds one. false removes one but never goes below zero.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * 解析星座名称
     * @param month 月份
     * @param day 日期
     * @return 星座文案
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signList = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // At or after the cutoff day the next sign applies. % 12 turns December's index 12 into
        // Capricorn.
        if (day >= splitDays[index]) index = month;
        return signList[index % 12];
    }

    /**
     * 校验动态内容长度
     * @param content 文案内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= POST_CONTENT_MAX_LENGTH;
    }

    /**
     * 用户点赞展示文案
     * @param likeCount 点赞数量
     * @return 格式化点赞数量
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        // "w" counts units of 10,000. For example, 1500 gives "1.5k" and 12,345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String formatDisplayPhone(String mobile) {
        // Null or strings shorter than 7 are returned unchanged. "13812345678" gives
        // "138****5678", and "1234567" gives "123****4567".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private boolean isValidVerifyCode(String code) {
        // Exactly 4 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // decimal digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 限制昵称长度并按需要省略
     * @param text 完整昵称
     * @param maxWidth 最大宽度
     * @return 处理后的昵称
     */
    public static String limitNicknameLength(String text, int maxWidth) {
        if (text == null) return "";
        if (maxWidth > 0 && text.length() > maxWidth) {
            return text.substring(0, maxWidth) + "...";
        }
        return text;
    }

    /**
     * 判断指定会话是否为官方会话
     * @param userId 会话标识
     * @return 是否为官方会话
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Only a "system_" prefix or an exact match on "10000" counts as official.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * 格式化最近聊天时间文案
     * @param timeMillis 原始时间戳
     * @return 展示文案
     */
    protected String formatConversationTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        // A future timestamp gives a negative difference and shows "just now". For example, 90 s
        // gives "1 min ago" and 5.5 h gives "5 h ago".
        if (diff < 60L * 1000) return "just now";
        if (diff < 60L * 60 * 1000) return diff / (60L * 1000) + " min ago";
        if (diff < 24L * 60 * 60 * 1000) return diff / (60L * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 计算资料完整度
     * @param nickname 昵称
     * @param mainPhoto 头像
     * @param motto 签名
     * @param photoCount 相册照片数量
     * @return 资料完整度百分比
     */
    private static int calculateProfileCompletion(String nickname, String mainPhoto, String motto, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, unlike the photo and motto. The weights are 30 + 20 + 20
        // plus up to 6 photos at 5 each, which reaches exactly 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (mainPhoto != null && !mainPhoto.trim().isEmpty()) score += 20;
        if (motto != null && !motto.trim().isEmpty()) score += 20;
        int photoScore = Math.min(photoCount, 6) * 5;
        return Math.min(score + photoScore, 100);
    }
}
