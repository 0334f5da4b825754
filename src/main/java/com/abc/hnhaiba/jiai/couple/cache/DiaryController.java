/*
 * Turns raw values into display text for chat, profile and media screens, checks user input, and
 * does small pricing, level and progress sums. The class has no fields, so each method reads only
 * its arguments and can be called in any order. Time checks read System.currentTimeMillis() on
 * each call, so their answers change as time passes.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    /**
     * 拼接OSS图片缩放参数
     * @param imageUrl 原图URL
     * @param width    目标宽度（像素）
     * @return 带缩放参数的URL
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a width of zero or less, is returned unchanged. If the URL
        // already has a query, '&' joins the parameter, so (a.jpg?v=2, 300) gives
        // a.jpg?v=2&x-oss-process=image/resize,w_300.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 按分钟计费
     * @param durationSec 时长（秒）
     * @param pricePerMin 每分钟价格
     * @return 费用（不足1分钟按1分钟算）
     */
    public static long getMinuteCharge(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before the integer division rounds up to whole minutes: 60 s gives 1 and 61 s
        // gives 2, so 61 s at price 5 costs 10.
        long minutes = (durationSec + 59) / 60;
        return minutes * pricePerMin;
    }

    /**
     * 拼接OSS缩略图缩放参数
     * @param imageUrl 原图URL
     * @param width    目标宽度（像素）
     */
    protected String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 提取文本中的 #话题 标签（仅英文/数字/下划线）
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the ASCII run after '#' is captured, so "#abc_1 and #x" yields [abc_1, x]. A '#'
        // followed by a non-ASCII letter yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算亲密度等级
     * 0-9→0级, 10-88→1级, 89-278→2级, 279-519→3级, 520-1313→4级, 1314+→5级
     */
    private static int getIntimacyLevel(int totalCount) {
        int[] thresholds = {10, 89, 279, 520, 1314};
        int level = 0;
        // The level is the number of thresholds reached, so the array must stay in ascending
        // order. For example, 300 passes 10, 89 and 279 and gives 3.
        for (int t : thresholds) {
            if (totalCount >= t) level++;
        }
        return level;
    }

    /**
     * 判断消息是否在可撤回时间内
     * 可撤回：发送后5分钟内
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window includes exactly 300000 ms. A send time later than now gives a negative gap,
        // which counts as recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 解析标签字符串数组为显示文本
     * 以 " / " 分隔，最多4个
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four, so {" ",
            // "a", null, "b"} gives "a / b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 价格（分）→ 元文本（去除.00后缀）
     */
    public String formatPriceText(long priceCent) {
        // Only an exact ".00" ending is dropped: 1200 gives "12", 1250 stays "12.50" and -100
        // gives "-1".
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 将未读消息数转为徽标文本
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算折后价格
     * @param originalPrice 原价（分）
     * @param discountPercent 折扣百分比（0-100）
     * @return 折后价（分）
     */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int pct = Math.max(0, Math.min(100, discountPercent));
        // discountPercent is the share of the price kept, clamped to 0–100. Integer division
        // truncates, so 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * pct / 100;
    }

    /**
     * 格式化语音时长
     * @param durationSec 时长（秒）
     * @return "mm:ss" 或 "h:mm:ss"
     */
    public String formatVoiceDuration(int durationSec) {
        // Negative input is treated as zero and shows "00:00". 125 s shows "02:05", and 3725 s
        // gives 1 h, 2 min and 5 s, shown as "1:02:05".
        int safe = Math.max(durationSec, 0);
        int hours   = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 检查昵称合法性
     * 合法：1-16 个字符，仅允许 英文/数字/下划线
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so spaces at the ends are allowed, but inner spaces
        // fail the pattern, which must match the whole string.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化距离
     * @param distanceMeter 距离（米）
     */
    private String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Below 1000 m the value is truncated, so 999.9 gives "999m". From 1000 m one decimal of
        // km is shown, so 2340 gives "2.3km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * 点赞状态切换后的数字更新
     */
    public int updatePraiseCount(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle, and an unlike never takes the count below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 格式化消息时间：1分钟内/分钟前/小时前，超过1天显示日期
     */
    protected String formatMessageTime(long msgTime) {
        long interval = System.currentTimeMillis() - msgTime;
        // A future msgTime gives a negative interval and shows "just now". Minutes and hours are
        // truncated, so 150000 ms gives "2 min ago".
        if (interval < 60 * 1000L) return "just now";
        if (interval < 60 * 60 * 1000L) return interval / 60000L + " min ago";
        if (interval < 24 * 60 * 60 * 1000L) return interval / 3600000L + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * 消息类型编码转为可读文本（用于会话列表预览）
     * @param type 消息类型编码（1图片 2语音 3视频 4礼物 5通话，其他返回空）
     */
    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 生成通知栏内容：换行替换为空格，超过23字截断加"..."
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only newline characters are replaced before trimming. The 23-character limit counts
        // UTF-16 units.
        String text = content.replace("\n", " ").trim();
        return text.length() > 23 ? text.substring(0, 23) + "..." : text;
    }

    /**
     * 判断是否可以打招呼
     * @param lastGreetTime 上次打招呼时间戳
     * @param greetCount    已打招呼次数
     * @return true 表示可以打招呼
     */
    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count cap is checked first, so from the fifth greeting on the answer is false
        // whatever the time. Below the cap, a lastGreetTime of 0 always passes the interval check.
        if (greetCount >= 5) return false;      // 最多打5次
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000; // 间隔>=10秒
    }

    /**
     * 手机号格式校验
     * @return true 表示手机号格式有效
     */
    private static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算经验百分比（满级时恒定返回100）
     */
    private int calculateExpPercent(long currentExp, long curLevelExp, long nextLevelExp) {
        if (nextLevelExp <= curLevelExp) return 100;
        // The result is the share of the level span already earned: exp 150 between 100 and 300
        // gives 50*100/200 = 25. Values outside the span clamp to 0 or 100.
        long percent = (currentExp - curLevelExp) * 100 / (nextLevelExp - curLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }
}
