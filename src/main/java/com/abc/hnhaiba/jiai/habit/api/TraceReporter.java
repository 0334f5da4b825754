/*
 * Formats counts, dates, prices, levels and user tags for display, and checks nicknames, message
 * recall windows and gift affordability. The class has no fields and no method calls another, so
 * no call order or shared state exists. The time-based methods read the system clock and default
 * locale. Several methods share one rule set under different names, such as the two image-width
 * URL builders.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    /**
     * 格式化点赞数
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Counts of 1000 to 9999 divide by 1000, so 2500 gives "2.5k". From 10000 up they divide
        // by 10000, so 23000 gives "2.3w". Zero and below give an empty string.
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 格式化粉丝数
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 根据月、日计算星座名称
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] lastDayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                         "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each array entry is the first day of a month that belongs to the following sign. March
        // 20 gives index 2, Pisces, while March 21 gives index 3, Aries. December 22 gives 12 % 12
        // = 0, Capricorn. Day itself is not range-checked.
        return signs[day < lastDayArr[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 构建图片缩略链接（追加缩略尺寸参数）
     */
    private String buildThumbnailUrl(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // A URL that already has a query string gets '&', others get '?': "a.jpg" with 200 becomes
        // "a.jpg?imageView2/2/w/200". Null, empty or a non-positive width returns the URL
        // unchanged.
        String splitChar = url.contains("?") ? "&" : "?";
        return url + splitChar + "imageView2/2/w/" + maxWidth;
    }

    /**
     * 计算资料完整度（最高100）
     */
    public int calculateProfileCompletion(String nickname, String avatar, String photos, int idPhotoCount) {
        int score = 0;
        // The nickname check does not trim, so an all-space nickname still scores. Avatar and
        // photos must have non-space text.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (photos != null && !photos.trim().isEmpty()) score += 20;
        // At most 6 photos count, so the parts can reach 30+20+20+30 = 100. A negative count
        // subtracts points.
        score += Math.min(idPhotoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 校验昵称合法性
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        String pattern = "[A-Za-z0-9_]+";
        return trimmed.matches(pattern);
    }

    /**
     * 判断消息是否可撤回（发出180秒内）
     */
    public static boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) return false;
        // The window is inclusive at 180000 ms. A future send time gives a negative difference and
        // stays recallable.
        return (System.currentTimeMillis() - sentTime) <= 3 * 60 * 1000;
    }

    /**
     * 格式化最近活跃时间
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        // 1440 minutes is one day. For example, 125 minutes gives "Active 2 h ago" through integer
        // division.
        if (diffMin < 1440) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    /**
     * 构建用户标签文本（最多3个）
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using a slot. Kept tags are trimmed, and the
            // loop stops after the third.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 解析用户等级（失败返回0）
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed first, so " 5 " parses to 5. Negatives parse as
            // given.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化VIP过期日期
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 追加图片缩放参数
     */
    public static String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String splitChar = url.contains("?") ? "&" : "?";
        return url + splitChar + "imageView2/2/w/" + maxWidth;
    }

    /**
     * 格式化钱（分转元）
     */
    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算等级进度百分比（0~100）
     */
    public static int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        // Multiplying by 100 before dividing keeps integer precision. Exp 150 in a 100 to 300
        // range gives 50 * 100 / 200 = 25. Results are clamped to 0..100, and an empty or inverted
        // range gives 100.
        long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 格式化发布时间
     */
    protected String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The rate is clamped to 0..100 and the result truncates: 999 at 85 gives 84915 / 100 =
        // 849.
        return originalPrice * discount / 100;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This nickname rule allows 2 to 12 trimmed characters, stricter than checkNicknameLegal's
        // 1 to 16.
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 截断消息预览（超过12字符加省略号）
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before measuring, so the 12-character cut applies to the cleaned
        // text.
        if (clean.length() > 12) return clean.substring(0, 12) + "...";
        return clean;
    }

    /**
     * 判断余额是否足够购买礼物
     */
    private boolean canAffordGift(long balanceCent, int singlePrice, int quantity) {
        // The long cast makes price times quantity multiply in long, so large values do not wrap
        // around as int.
        return balanceCent >= (long) singlePrice * quantity;
    }

}
