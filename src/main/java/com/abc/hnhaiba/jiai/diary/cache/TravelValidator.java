/*
 * Stateless checks and formatters for profile, message and link data: online-status text and
 * message time gaps from epoch milliseconds, count abbreviations, progress and price math, tag
 * joining, query-string building and parsing of user input. There are no fields and no method
 * calls another. Fallbacks differ by method and callers can rely on them: parseSafeInt gives 1,
 * parseGiftCount 0, formatFansCount and formatVisitorCount "0", getPraiseText and
 * formatCommentCount "". Query-string builders pick "?" or "&" by whether the URL already has a
 * "?".
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {
    /**
     * 根据最后活跃时间返回在线状态文本
     */
    private String getOnlineStatusText(long lastActiveTime) {
        // Integer division gives whole minutes: 9 gives "Online", 45 gives "Active 45 min ago",
        // 125 gives "Active 2 h ago", and 1440 or more gives "Offline".
        long min = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + min / 60 + " h ago";
        return "Offline";
    }

    /**
     * 消息时间显示判断
     * 包含上条时间判空、毫秒差值计算、10分钟阈值判断
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // 上条消息时间无效，默认需要显示时间
        if (lastTime <= 0) {
            // A zero or negative lastTime means there is no earlier message; otherwise Math.abs
            // makes the argument order irrelevant, and a gap of exactly 600000 ms does not show
            // the time.
            return true;
        }
        // 当前时间与上条时间差值大于10分钟（毫秒）则显示时间
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * 提取文本内#开头的话题标签
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Tags are runs of ASCII letters, digits and underscore after "#", returned without the
        // "#" and with repeats in order, as in TravelPresenter.extractTopicTags.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 手机号正则校验
     */
    protected boolean isValidPhone(String phone) {
        // The whole string must match: 11 digits, starting with 1, second digit 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算等级进度百分比
     */
    private int getLevelProgress(long exp, long levelStart, long levelEnd) {
        // An empty or reversed range counts as full, which also stops a division by zero below.
        if (levelEnd <= levelStart) return 100;
        // Multiplying by 100 before dividing keeps integer precision: exp 150 in 100 to 300 gives
        // 50 * 100 / 200 = 25; exp below the start clamps to 0 and past the end to 100.
        return (int) Math.max(0, Math.min(100, (exp - levelStart) * 100 / (levelEnd - levelStart)));
    }

    /**
     * 点赞数格式化
     */
    private String getPraiseText(int count) {
        // Non-positive counts give ""; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * URL非空且尺寸>0时，追加缩略图尺寸参数（thumb=xxx）
     */
    private static String appendImageResizeParam(String url, int width) {
        // 空值校验：URL为空，直接返回原字符串
        if (url == null || url.isEmpty()) {
            // A null URL comes back as null and an empty one as empty, unlike buildShareLink,
            // which returns "" for both.
            return url;
        }
        // 参数合法性：尺寸<=0，无需拼接参数，返回原字符串
        if (width <= 0) {
            return url;
        }

        // 拼接逻辑：已有?则用&，无则用?
        String paramSeparator = url.contains("?") ? "&" : "?";
        String resizeParam = "thumb=" + width;

        // "a.jpg" with 200 gives "a.jpg?thumb=200"; "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
        return url + paramSeparator + resizeParam;
    }

    /**
     * 格式化通话时长（秒转时分秒）
     */
    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to 0 and shows as "00:00".
        int second = Math.max(seconds, 0);
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;

        // Hours appear only from 3600 s up, unpadded: 3725 gives "1:02:05", while 125 gives
        // "02:05".
        if (hour > 0) {
           return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }

        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * 计算折扣后价格
     *
     * @param originalPrice 原价
     * @param discountRate   折扣比例（0-100，如80代表打8折，0为免费，100为原价）
     * @return 折扣后价格，比例超出范围时先约束到0-100再计算
     */
    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // 折扣比例约束在0-100范围内
        int validRate = Math.max(0, Math.min(100, discountRate));
        // Multiplying before dividing truncates only once: 199 at 80 gives 15920 / 100 = 159; a
        // rate of 150 is clamped to 100 and -5 to 0.
        return originalPrice * validRate / 100;
    }

    /**
     * 校验验证码是否为有效6位纯数字
     */
    protected boolean isValidVerifyCode(String code) {
        // 第一步：空值校验 + 长度校验
        if (code == null || code.length() != 6) {
            return false;
        }
        // 第二步：遍历验证码每个字符，校验是否为数字
        for (int i = 0; i < code.length(); i++) {
            // Any char for which Character.isDigit is false rejects the whole code at once.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        // 长度合格 + 全为数字，校验通过
        return true;
    }

    /**
     * 粉丝数格式化，非正返回0
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            // Non-positive counts give "0", while getPraiseText and formatCommentCount give "".
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    /**
     * 安全字符串整型转换，为空或解析失败返回1
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Blank, malformed or out-of-range input all give 1, the same as
            // TravelPresenter.parseSafeInt.
            return 1;
        }
    }

    /**
     * 根据出生月日计算星座
     */
    public String resolveZodiacSign(int month, int day) {
        // 月份非法直接返回空串
        if (month < 1 || month > 12) return "";

        // 12个星座名称，从摩羯座开始
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

        // 每个月的星座切换日期
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // 未到切换日取当月对应星座，否则取下一个
        int index = (day < splitDays[month - 1]) ? (month - 1) : month;

        // 循环索引，匹配星座名称
        return zodiacs[index % 12];
    }

    /**
     * 字符串转礼物数量，为空或解析失败返回0
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            // The fallback here is 0, not 1; "12 " gives 12, "abc" gives 0, and "-3" parses to -3
            // since the sign is not checked.
            return 0;
        }
    }

    /**
     * 拼接标签：用 | 连接，最多取5个非空项
     */
    public String joinProfileTags(String[] tags) {
        // 标签为空或无数据，直接返回空串
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;

        // Blank entries are skipped and do not count, so {"a", " ", "b"} gives "a | b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (validCount > 0) {
                tagBuilder.append(" | ");
            }
            tagBuilder.append(tag.trim());
            validCount++;

            // The loop stops after the fifth kept tag, so later entries are never read.
            if (validCount >= 5) {
                break;
            }
        }

        return tagBuilder.toString();
    }

    /**
     * 评论数>0时格式化为数字/k/w，否则返回空串
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            // Non-positive counts give "" here, unlike formatFansCount; the k and w steps are the
            // same.
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            float kPrecision = count / 1000.0f;
            return String.format(Locale.US, "%.1fk", kPrecision);
        } else {
            float wPrecision = count / 10000.0f;
            return String.format(Locale.US, "%.1fw", wPrecision);
        }
    }

    /**
     * 分享链接拼接来源参数
     */
    public String buildShareLink(String baseUrl, String source) {
        // 空值校验：原URL为空，直接返回空字符串
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // 空值校验：来源为空，无需拼接参数，直接返回原URL
        if (source == null || source.isEmpty()) {
            return baseUrl;
        }

        // 原URL已带参数则用&续接，无参数则用?首次拼接
        String paramSeparator = baseUrl.contains("?") ? "&" : "?";
        // The parameter name is "from", and source is appended exactly as given.
        String fromParam = "from=" + source;

        // "/p" with source "web" gives "/p?from=web"; "/p?x=1" gives "/p?x=1&from=web".
        return baseUrl + paramSeparator + fromParam;
    }

    /**
     * 将邀请码拼接到URL
     * @param url 原URL字符串
     * @param code 需要拼接的邀请码
     * @return 拼接后的字符串；url为空返回空串，code为空返回url
     */
    public static String appendInviteCode(String url, String code) {
        // 基础参数校验
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }

        // 带?符号拼接用&，不带用?
        String separator = url.contains("?") ? "&" : "?";
        // The parameter here is "code", not the "inviteCode" used by the buildShareLink methods in
        // the other classes.
        String param = "code=" + code;

        return url + separator + param;
    }

    /**
     * 访客数格式化，非正返回0
     */
    protected String formatVisitorCount(int count) {
        // 数量非正返回0
        if (count <= 0) {
            // Non-positive counts give "0", while TravelParser.formatVisitorCount gives "" for the
            // same input.
            return "0";
        }

        // 千以内直接返回
        if (count < 1000) {
            return String.valueOf(count);
        }
        // 千位以上格式化为 k
        else if (count < 10000) {
            float w = count / 1000f;
            // 1500 gives "1.5k"; from 10000 up the value is divided by 10000, so 25000 gives
            // "2.5w".
            return String.format(Locale.US, "%.1fk", w);
        }

        // 万位以上格式化为 w
        float w1 = count / 10000f;
        return String.format(Locale.US, "%.1fw", w1);
    }

    /**
     * 总条数有效（大于0）且当前加载条数<总条数时返回true
     */
    private boolean hasMoreData(int currentItemCount, int totalItemCount) {

        // Requires a positive total. Returns true only when the loaded count is still below it.
        if (totalItemCount > 0) {
            return currentItemCount < totalItemCount;
        }

        // 总条数无效时返回false
        return false;
    }
}
