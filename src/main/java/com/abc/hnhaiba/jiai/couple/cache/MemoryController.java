/*
 * Stateless helpers that shorten message text, join profile tags, pull hashtag words, turn counts,
 * timestamps and birth dates into labels, and check phone numbers, SMS codes, invite links and
 * post content. The class declares no fields, so its methods share no state, need no call order
 * and can be used independently of one another. Methods that depend on time read
 * System.currentTimeMillis or Calendar.getInstance when called, so their results follow the device
 * clock and default time zone.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    /**
     * Collects the word after every '#' made of ASCII letters, digits or underscores, in order and
     * with duplicates kept: "#love #love #tag-x" gives {"love","love","tag"}, because the hyphen
     * ends the match. Null or empty input gives an empty array, not null.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 #标签 格式
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Line feeds become spaces and the text is trimmed before measuring, so the limit counts
     * visible text. A 20-character line comes back as its first 12 characters plus "...", 15 in
     * all; 12 or fewer come back unchanged.
     */
    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String normalized = lastMessage.replace("\n", " ").trim();
        int max = 12;
        if (normalized.length() > max) {
            return normalized.substring(0, max) + "...";
        }
        return normalized;
    }

    /**
     * Joins up to four non-blank tags, each trimmed, with " | " between them. Null or blank
     * entries are skipped and do not count toward the four, so {" a ", null, "", "b"} gives "a |
     * b".
     */
    protected String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fourth kept tag, so any later tags are dropped.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A negative price becomes 0 and a quantity below 1 becomes 1, so (300, 0) costs 300. The cast
     * to long happens before the multiply, so a large price times count does not wrap as an int.
     */
    private long calculateGiftTotal(int unitPrice, int quantity) {
        int price = Math.max(unitPrice, 0);
        int count = Math.max(quantity, 1);
        return (long) price * count;
    }

    /**
     * Gives the same result as extractTopicTags but is reachable from outside the class. A word
     * ends at the first character outside [A-Za-z0-9_], so a non-ASCII letter right after '#'
     * yields no tag.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 #标签 格式
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断会员是否即将过期（7天内），用于决定是否显示会员弹窗
     */
    public static boolean needShowVipDialog(long vipEndTime) {
        // A positive delta means the end time is still ahead. The result is true only when that
        // end falls within the next 7 days, inclusive, so expired and far-off memberships both
        // give false.
        long delta = vipEndTime - System.currentTimeMillis();
        return delta > 0 && delta <= 7L * 24 * 60 * 60 * 1000; // 7天
    }

    /**
     * 根据出生月日获取星座名称
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // endDays[i] is the first day in month i+1 that belongs to the next sign. March 25: idx 2,
        // 25 ≥ 21, so idx becomes 3, Aries; March 10 keeps idx 2, Pisces; December 25 wraps
        // through 12 % 12 to Capricorn. The day value is not range-checked.
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = month - 1;
        if (day < endDays[idx]) {
            idx = (month - 1) % 12;
        } else {
            idx = month % 12;
        }
        return signs[idx];
    }

    /**
     * Maps type codes 1 to 5 to bracketed placeholders; any other code gives an empty string.
     */
    private String resolveMessageDigest(int messageType) {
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

    /**
     * 格式化未读消息数量
     * @param count 未读数量
     * @return 格式化后的字符串
     */
    private static String formatUnreadCount(int count) {
        // Zero and negative counts give an empty string; 1000 and above collapse to "999+".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 判断消息是否可以撤回（五分钟内）
     * @param sendTime 发送时间（时间戳）
     * @return true-可以撤回，false-超过五分钟不能撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        // Non-positive times are rejected. A send time in the future makes the gap negative, so it
        // counts as recallable. The window is 300000 ms and is inclusive.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 5 * 60 * 1000; // 5分钟 = 300秒 * 1000毫秒
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Any '?' already in the URL means a query exists, so '&' is used instead: "a.com?x=1"
        // with "AB" gives "a.com?x=1&inviteCode=AB". The code is appended exactly as passed in.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 校验短信验证码格式（4 位数字）
     */
    private boolean checkSmsCode(String code) {
        // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 截取消息预览，超过 max 字符加省略号
     */
    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        // Same shaping as getLastMessageDigest, but with a 16-character limit.
        int max = 16;
        if (trimmed.length() > max) {
            return trimmed.substring(0, max) + "...";
        }
        return trimmed;
    }

    /**
     * 格式化评论数量：≥1000 显示 k，≥10000 显示 w
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division keeps one decimal place: 1500 gives "1.5k" and 25000 gives "2.5w",
            // while 9999 rounds to "10.0k". Locale.US keeps the dot as the decimal separator.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化动态发布时间：跨年显示完整日期，今天显示时间，昨天显示 yesterday，其余显示月-日
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, even for a post from December 31
        // viewed on January 1.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publish.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == publishDay) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        } else if (dayOfYear - publishDay == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
    }

    /**
     * 计算出生日期到当前的年龄（岁）
     * @param birthday 出生日期（时间戳）
     * @return 年龄（整数岁），失败返回 0
     */
    private static int getAgeFromBirthday(long birthday) {
        // Non-positive timestamps are treated as unknown and give 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The birthday check compares month and day only. The result never drops below 0, so a
        // future birthday gives 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄减一
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 校验动态发布内容：至少有一张图片或文字内容
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // A post passes with text, with at least one image, or with both; whitespace-only text
        // counts as empty. Trimmed text over 140 characters fails even when images are attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty() && imageCount <= 0) {
            return false;
        }
        int maxWords = 140;
        if (trimmed.length() > maxWords) {
            return false;
        }
        return true;
    }

    /**
     * 限制昵称长度，过长加省略号
     * @param name 昵称
     * @param maxLength 最大长度
     * @return 截取后的昵称
     */
    public String limitNicknameLength(String name, int maxLength) {
        if (name == null) return "";
        // A maxLength of 0 or less turns truncation off. Otherwise an over-long name is cut to
        // maxLength characters and gets "...", so the result is maxLength + 3 long.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    /**
     * 根据亲密度经验值计算等级（0-5级）
     * @param intimacy 亲密度经验值
     * @return 等级 0-5
     */
    private int getIntimacyLevel(int intimacy) {
        // The thresholds ascend, and the loop counts how many are reached before the first miss.
        // 300 passes 10, 95 and 228 but not 520, giving level 3. Anything below 10, negatives
        // included, gives 0, and 1314 or more gives 5.
        int[] exp = {10, 95, 228, 520, 1314};
        int level = 0;
        for (int i = 0; i < exp.length; i++) {
            if (intimacy >= exp[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches requires the whole string to match: exactly 11 digits, starting with 1
        // and with a second digit from 3 to 9. Spaces, a plus sign or a country prefix all fail.
        return phone.matches("1[3-9]\\d{9}");
    }
}
