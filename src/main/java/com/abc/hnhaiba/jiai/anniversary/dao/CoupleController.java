package com.abc.hnhaiba.jiai.anniversary.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. The
     * cut applies after trimming: a 40-char message gives its first 29 chars plus "...", 32 chars
     * in all. Null gives "".
     */
    public String trimMessagePreview(String msgContent) {
        if (msgContent == null) return "";
        
        msgContent = msgContent.replace("\n", " ").trim();
        
        int maxLength = 29;
        if (msgContent.length() > maxLength) {
            return msgContent.substring(0, maxLength) + "...";
        }
        
        return msgContent;
    }

    /**
     * 将数字秒数格式化为时分秒格式。
     * 当时长超过1小时时返回 "时:分:秒" 格式，否则返回 "分:秒" 格式。
     *
     * @param durationSeconds 录音时长（秒）
     * @return 格式化后的时长字符串，如 "01:30" 或 "1:05:30"
     */
    private static String formatVoiceDuration(int durationSeconds) {
        // Negative input is clamped so the result is "00:00" and never shows a minus sign.
        if (durationSeconds < 0) {
            durationSeconds = 0;
        }
        // Example: 3930 s gives 1 h, 5 min, 30 s, so "1:05:30". 90 s gives 0 h and falls through
        // to "01:30".
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * 格式化点赞数量显示
     * 例如：0 显示为空，100 显示为 "100"，1500 显示为 "1.5k"，10000 显示为 "1.0w"
     *
     * @param count 点赞数量
     * @return 格式化后的点赞数量字符串
     */
    private static String formatLikeCount(int count) {
        // Zero and negative counts show nothing rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k". %.1f rounds, so 9999 shows as "10.0k", not "9.9k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据亲密分数计算亲密等级（达到的阈值个数）。
     */
    public static int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending. The loop stops at the first one not reached, so the
        // level counts consecutive thresholds from the start. Example: score 300 passes 10, 96 and
        // 294 and stops at 520, giving 3. The range is 0 to 5.
        int[] thresholds = {10, 96, 294, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 格式化财富值显示
     * 例如：500 显示为 "500"，1500 显示为 "1.5k"，1500000 显示为 "1.5m"
     *
     * @param value 财富值
     * @return 格式化后的财富值字符串
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 生成私聊会话 ID。
     * 将两个用户 ID 按字典序拼接，确保相同用户对的私聊会话 ID 唯一。
     *
     * @param userId1 用户1的 ID
     * @param userId2 用户2的 ID
     * @return 私聊会话 ID
     */
    private String getPrivateChatId(String userId1, String userId2) {
        // Ordering by compareTo makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a:b".
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // 按字典序排列，确保同一对用户的私聊ID唯一
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        } else {
            return userId2 + ":" + userId1;
        }
    }

    /**
     * 格式化金额显示（分转元，保留两位小数，整数金额省略 ".00"）。
     *
     * @param cents 金额（单位：分）
     * @return 格式化后的金额字符串，如 "12.50"
     */
    public static String formatCentToYuan(long cents) {
        // Example: 1250 gives "12.50" and 1200 gives "12.00", which becomes "12". Only an exact
        // ".00" is stripped, so "12.50" keeps its zero.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 计算礼物总价（分）。
     *
     * @param priceCent 礼物单价（分）
     * @param quantity  礼物数量（个）
     * @return 礼物总价（分）
     */
    private long calculateGiftTotal(int priceCent, int quantity) {
        // The long cast comes before the multiply, so two large ints cannot overflow. A negative
        // price counts as 0 and a quantity below 1 counts as 1.
        return (long) Math.max(priceCent, 0) * Math.max(quantity, 1);
    }

    /**
     * 截断昵称，超出最大长度添加省略号。
     *
     * @param nickname  原始昵称
     * @param maxLength 最大展示长度
     * @return 截断后的昵称字符串
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 拼接邀请码到页面 URL。
     *
     * @param baseUrl    页面基础 URL
     * @param inviteCode 邀请码
     * @return 拼接后的完整 URL
     */
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when the URL already has a query. The code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 从内容中提取话题标签。
     * 匹配 "#" 后紧跟的英文字母、数字和下划线。
     *
     * @param content 待解析的内容文本
     * @return 话题标签数组，无匹配时返回空数组
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Only ASCII letters, digits and underscore are taken, so "#a-b" yields "a". Repeated tags
        // are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 计算VIP剩余天数（不足一天按一天计）。
     *
     * @param expireTimeMillis 过期时间戳（毫秒）
     * @return 剩余天数，已过期返回0
     */
    protected int getVipRemainDays(long expireTimeMillis) {
        long remainMillis = expireTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Ceiling division rounds any partial day up. 1 ms left gives 1, exactly 24 h gives 1, and
        // 24 h plus 1 ms gives 2.
        return (int) ((remainMillis + 86400000L - 1) / 86400000L);
    }

    /**
     * 判断消息是否在可撤回时间范围内（3 分钟）。
     *
     * @param sendTime 消息发送时间（毫秒时间戳）
     * @return true 表示消息可撤回，false 表示已超过撤回时限
     */
    private boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is treated as unknown and never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - sendTime;
        // The bound is inclusive: exactly 180000 ms after sending still counts. A send time in the
        // future gives a negative difference and also passes.
        return diffMillis <= 3 * 60 * 1000L;
    }

    /**
     * 格式化性别显示文本。
     *
     * @param rawSex 后端返回的性别编码
     * @return 对应的性别文本描述
     */
    private String resolveSexLabel(String rawSex) {
        // equalsIgnoreCase accepts null, so null and any other code map to "Unknown".
        if ("M".equalsIgnoreCase(rawSex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(rawSex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * Accepts exactly 4 chars, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 为图片URL追加缩略图处理参数。
     * 使用阿里云OSS的图片处理参数，限制图片宽度。
     *
     * @param imgUrl   原始图片地址
     * @param maxWidth 最大宽度（像素）
     * @return 追加参数后的图片地址
     */
    public String appendImageResizeParam(String imgUrl, int maxWidth) {
        // Null, empty or a non-positive width returns the input unchanged, so null stays null.
        if (imgUrl == null || imgUrl.isEmpty() || maxWidth <= 0) {
            return imgUrl;
        }
        // "&" is used when the URL already carries a query string.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    /**
     * 校验朋友圈发布内容是否合法。
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Blank text is allowed only when at least one image is attached. Otherwise the trimmed
        // text may be at most 140 chars.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /**
     * 根据通话时长计算语音通话费用。
     *
     * @param durationSec            通话时长（秒）
     * @param ratePerMinuteCent      每分钟费率（单位：分）
     * @return 通话费用（单位：分）
     */
    protected long calculateCallCost(int durationSec, int ratePerMinuteCent) {
        if (durationSec <= 0 || ratePerMinuteCent <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s bills 2 minutes. The long product keeps large rates
        // from overflowing.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * ratePerMinuteCent;
    }

    /**
     * 判断向同一用户发送打招呼消息是否已过冷却时间（30 秒）。
     * 已发送 10 次及以上时不可再发送。
     *
     * @param lastSendTime 最后一次发送打招呼的时间戳（毫秒）
     * @param sendCount    已发送次数
     * @return true 表示可以再次发送打招呼
     */
    public static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        int maxDailyCount = 10;
        // The count cap is checked first, so 10 sends block regardless of time. Otherwise at least
        // 30000 ms must have passed, inclusive.
        if (sendCount >= maxDailyCount) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30000;
    }

    /**
     * 判断余额是否足够支付礼物费用。
     *
     * @param balance      用户余额（分）
     * @param priceCent    礼物单价（分）
     * @param quantity     礼物数量
     * @return true 表示余额足够
     */
    public static boolean canAffordGift(long balance, int priceCent, int quantity) {
        // Cast to long before multiplying so price times quantity cannot overflow int. Inputs are
        // not clamped here.
        return balance >= (long) priceCent * quantity;
    }
}
