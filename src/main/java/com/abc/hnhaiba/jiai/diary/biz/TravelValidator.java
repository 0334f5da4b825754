/*
 * Stateless helpers for validation and display text: discount prices, tag joining, thumbnail URLs,
 * abbreviated counters, topic tag extraction, relative post times, call charges, greeting
 * cooldown, profile completeness, text digests and image grid columns. No field is shared between
 * methods, so each call stands alone and any order works. Methods reading Calendar.getInstance or
 * System.currentTimeMillis give results that depend on the current clock and default time zone.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {
    private int calculateDiscountPrice(int originalPrice, int discount) {
        int realDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage to pay, clamped to 0 to 100; integer division truncates, so
        // 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * realDiscount / 100;
    }

    // 只拼接前四个非空资料标签
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up one of the four slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Counting only appended tags means the output holds at most four tags joined by " /
            // ".
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    // 拼接图片裁剪参数
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            // Invalid input returns the URL unchanged, including null.
            return url;
        }
        // Chooses "&" when the URL already has a query string so the added width parameter does
        // not start a second "?".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "x-oss-process=image/resize,w_" + size;
    }

    // 粉丝数缩写展示：千以上用k，万以上用w
    public String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            // Locale.US forces a "." decimal separator; 1500 gives "1.5k".
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        // From ten thousand up the unit is "w"; 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    // 把消息类型映射成列表摘要文案
    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // 会员到期文案
    private String getMemberExpireText(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(endTime));
    }

    /**
     * Same thresholds as the fan counter: zero or negative gives "", 999 gives "999", 12345 gives
     * "1.2w".
     */
    public String formatCommentCount(int value) {
        if (value <= 0) {
            return "";
        }
        if (value < 1000) {
            return String.valueOf(value);
        }
        if (value < 10000) {
            return String.format(Locale.US, "%.1fk", value / 1000f);
        }
        return String.format(Locale.US, "%.1fw", value / 10000f);
    }

    // 把性别字段翻译成页面文案
    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 提取正文中的 #话题 标签
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only ASCII letters, digits and underscore are captured after "#", so "#trip_2!" yields
        // "trip_2" and a lone "#" yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        // Tags come back in text order and duplicates are kept.
        return list.toArray(new String[0]);
    }

    // 发布时间文案：跨年显示完整日期，当天显示时分，前一天显示 yesterday，其余显示月日
    private static String getPostTimeText(long postTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Both calendars use the default time zone; a post from any other year gets the full date
        // even if it was yesterday.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // DAY_OF_YEAR difference within one year: 0 means today, 1 means yesterday; future times
        // give a negative offset and fall through to month-day.
        int dayOffset = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 通话开销按分钟计费，不足一分钟按一分钟计
    private long calculateCallCost(int seconds, int minuteCharge) {
        if (seconds <= 0 || minuteCharge <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 seconds gives 2 minutes, 60 gives 1.
        int minutes = (seconds + 59) / 60;
        // The long cast happens before multiplying so a large charge per minute does not overflow
        // int.
        return (long) minutes * minuteCharge;
    }

    // 解析礼物数量，空值或格式错误时返回1
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int remainCount) {
        // Once the count reaches 20 greeting is blocked regardless of elapsed time.
        if (remainCount >= 20) {
            return false;
        }
        // At least 30 seconds must pass since the last greeting; a last time of 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    // 校验6位数字验证码格式
    public static boolean isValidVerifyCode(String code) {
        // Same digit loop as a four-digit check, but only six-char codes are accepted.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 个人资料完整度按已填写字段计算，上限100
    public static int getInfoCompleteness(String nickname, String faceUrl, String sign, int tagCount) {
        int score = 0;
        // Unlike face URL and sign, the nickname is not trimmed, so a whitespace-only nickname
        // still earns 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (faceUrl != null && !faceUrl.trim().isEmpty()) {
            score += 20;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 20;
        }
        // Tags add 5 each, counting at most 6: three filled fields plus 8 tags gives 70 + 30 =
        // 100.
        score += Math.min(tagCount, 6) * 5;
        // The final cap keeps the total at 100 even when all fields and the maximum tag bonus are
        // present.
        return Math.min(score, 100);
    }

    // 会话列表摘要截断为29个字符
    private static String getLastMessageDigest(String messageText) {
        if (messageText == null) {
            return "";
        }
        // Newlines become spaces so a multi-line message stays on one list row.
        String value = messageText.replace("\n", " ").trim();
        // Longer text keeps its first 29 chars plus "...", so the result is at most 32 chars.
        return value.length() > 29 ? value.substring(0, 29) + "..." : value;
    }

    // 数值缩写格式化：千以上用k，百万以上用m
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        // 1500000 gives "1.5m"; Locale.US keeps "." as the decimal separator.
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    // 通知内容截断为12个字符
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String digest = content.replace("\n", " ").trim();
        // Same digest rule as the list summary, with a 12-char cut: a 20-char text gives its first
        // 12 chars plus "...".
        return digest.length() > 12 ? digest.substring(0, 12) + "..." : digest;
    }

    // 多图宫格列数规则
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // One column for a single image, two for exactly two or four, three for all other counts.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    // 图片宫格列数规则
    public static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
