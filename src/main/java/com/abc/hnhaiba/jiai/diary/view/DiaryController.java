/*
 * Stateless helpers for diary and chat views: message type labels, hashtag extraction, tolerant
 * int parsing, count and badge text, call charges, nickname and digest truncation. They also cover
 * post, SMS code, VIP and balance checks, distance, phone masking and paging. No method keeps
 * state or calls another. Time-based checks read the clock when called, and dates follow the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
                // Any other value, such as 0 or 6, gives an empty label.
                return "";
        }
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // 正则：匹配#开头，连续包含字母、数字、下划线的标签
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // 循环匹配所有符合规则的话题标签
        while (matcher.find()) {
            // 去掉#，只保留纯话题词，方便展示
            String tag = matcher.group(1);
            tagList.add(tag);
        }

        // List转成数组返回，空List返回长度为0的数组
        return tagList.toArray(new String[0]);
    }

    public static int parseSafeInt(String intStr) {
        if (intStr == null || intStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Input is trimmed before parsing, so " 42 " gives 42. Decimals and values beyond int
            // range fail to parse and give 0, the same as a real "0".
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            // Zero returns an empty string, so no count is shown. Larger values use float
            // division, e.g. 12345 gives "1.2w".
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String buildBadgeLabel(int msgCount) {
        // 0条消息，不展示角标
        if (msgCount <= 0) {
            return "";
        }
        // 超过99条，统一展示99+
        if (msgCount > 99) {
            // e.g. 100 gives "99+".
            return "99+";
        }
        // 1~99条展示真实数字
        return String.valueOf(msgCount);
    }

    public long getMinuteCharge(int totalSeconds, int coinsPerMinute) {
        if (totalSeconds <= 0 || coinsPerMinute <= 0) {
            return 0;
        }
        // Seconds round up to whole minutes, e.g. 61 s at 10 coins per minute gives 20.
        int totalMinutes = (totalSeconds + 59) / 60;
        return (long) totalMinutes * coinsPerMinute;
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off, and the result can be maxLength + 3 long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // 无文字时必须有图片
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text must be at most 200 characters after trimming, whatever the image count.
        return safeContent.length() <= 200;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean checkSmsCode(String code) {
        if (code == null) return false;           // 空判断
        if (code.length() != 4) return false;     // 长度判断
        for (int i = 0; i < code.length(); i++) { // 逐字符校验
            char c = code.charAt(i);
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(c)) {          // 不是数字则拦截
                return false;
            }
        }
        return true;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 27-character cutoff applies to one-line
        // text.
        String digest = content.replace("\n", " ").trim();
        // 摘要最多27字符
        final int SAFE_DIGEST_LENGTH = 27;
        if (digest.length() <= SAFE_DIGEST_LENGTH) {
            return digest;
        }
        return digest.substring(0, SAFE_DIGEST_LENGTH) + "...";
    }

    private String formatVisitorCount(int visitorCount) {
        // 非法数据：0/负数，返回0规避空白
        if (visitorCount <= 0) {
            return "0";
        }
        // 小于1000，原数直接展示
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        // 1000~9999，展示k + 1位小数，四舍五入
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        // ≥1万，展示w + 1位小数，四舍五入
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public int getLevelProgress(long userExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // The 100L factor keeps the math in long. The result is clamped, e.g. 150 in 100..300
        // gives 25.
        long progress = (userExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // 规则1：有效期字段为0/负数，视为VIP已过期
        if (vipExpireTime <= 0) {
            return true;
        }
        // 规则2：当前时间 > 有效期截止时间，VIP已过期
        return System.currentTimeMillis() > vipExpireTime;
    }


    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            // The int cast truncates, so 999.9 gives "999m"; e.g. 2345 gives "2.3km".
            return (int) distance + "m";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    public static String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 保留前3位+后4位，中间4位*号脱敏
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    protected String getMemberExpireText(long expireTimestamp) {
        // 到期时间为0/负数，不展示会员到期文案
        if (expireTimestamp <= 0) {
            return "";
        }
        // 标准格式化：yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTimestamp));
        return "Expires on " + dateStr;
    }

    public boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // 无上一条消息，时间为0，直接展示时间
        if (lastMsgTime <= 0) {
            return true;
        }
        long oneMinuteMillis = 60 * 1000L;
        long threeMinutesMillis = 3 * oneMinuteMillis; // 3分钟 = 180秒
        // 核心判断：相邻消息时间差 > 3分钟，才需要展示时间
        return Math.abs(currentMsgTime - lastMsgTime) > threeMinutesMillis;
    }

    public boolean hasMoreData(int itemSize, int totalCount) {
        // 无总条数：返回false
        if (totalCount <= 0) {
            return false;
        }
        // 核心判断：列表条数 < 数据总条数
        return itemSize < totalCount;
    }

    protected boolean isBalanceEnough(long currentCoin, int singleGiftCoin, int sendCount) {
        // 计算礼物总消耗：单个礼物价格 × 发送数量
        long totalCost = (long) singleGiftCoin * sendCount;
        // 核心校验：当前余额 ≥ 礼物总价
        return currentCoin >= totalCost;
    }
}
