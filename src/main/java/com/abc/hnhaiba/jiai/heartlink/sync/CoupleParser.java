/*
 * Validation and display helpers for phone and SMS code input, posts, closeness levels, chat
 * session keys, unread and time labels, gift and call costs, zodiac signs and thumbnail links. The
 * class has no fields and its methods do not call each other, so any can run alone. Both key
 * builders sort the two user IDs, so either caller order gives the same key. Clock-based checks
 * read System.currentTimeMillis() on each call, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    /**
     * 校验手机号是否为大陆11位手机号
     */
    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        // matches() must cover the whole string: 11 characters, a leading 1, a second digit from 3
        // to 9, then nine digits. Any prefix, separator or space fails.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验短信验证码（6位数字）
     */
    private boolean checkSmsCode(String smsCode) {
        // Exactly 6 characters are required, unlike the 4-digit check in CoupleManager. Null and
        // other lengths fail before the digit loop.
        if (smsCode == null || smsCode.length() != 6) {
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
     * 校验动态文本与图片数量是否在允许范围内
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is allowed only with at least one image. Non-blank trimmed text may have up
        // to 500 characters.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * 将亲密度数值映射到具体等级
     */
    public static int resolveClosenessLevel(int closenessValue) {
        // The thresholds rise, so the loop can stop at the first one not reached. 300 passes 10,
        // 67 and 251 but not 520 and gives level 3. Anything below 10 gives 0, and 1314 or more
        // gives 5.
        int[] thresholds = new int[]{10, 67, 251, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 构建好友聊天会话唯一标识
     */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Putting the smaller ID first makes the key independent of argument order: ("b", "a") and
        // ("a", "b") both give "a-b". compareTo orders case-sensitively by UTF-16 code units, and
        // equal IDs give "a-a".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * 拼接用户基础标签信息
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using a slot; at most three trimmed tags are
            // joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断消息是否在可撤回时间内
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window includes exactly 2 minutes. A send time in the future yields a negative
        // difference, so it also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 格式化未读消息数（超过99显示99+）
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Above 99 the count reads "99+"; zero or negative gives an empty string.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 屏蔽手机号码中间4位以保护隐私
     */
    private String maskPhoneNumber(String phone) {
        // Null and input under 7 characters are returned as is. Otherwise the middle is replaced
        // by exactly four asterisks, whatever its length.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算月平均值（保留一位小数）
     */
    public static String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        // Float division with one decimal, so 10 over 3 months gives "3.3". A month count of 0 or
        // less returns "0" instead of dividing by zero.
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    /**
     * 格式化最近聊天的友好时间显示
     */
    protected String getChatTimeLabel(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // After a full day the label switches to month, day and time without the year. A future
        // lastTime gives a negative diff and reads "just now".
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }

    /**
     * 计算礼物的金币花费（count * price）
     */
    private static long calculateGiftTotal(int giftCount, int giftPrice) {
        int safeCount = Math.max(giftCount, 0);
        // The count is floored at 0 and the price at 1, so 3 gifts priced 0 cost 3 and a negative
        // count costs 0. The long cast keeps the product from overflowing int.
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 计算通话分钟计费（不足1分钟按1分钟）
     */
    public long getMinuteCharge(int durationSeconds, int minutePrice) {
        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, so 61 seconds bills as 2 minutes and 60 seconds as 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    /**
     * 根据月份与日期解析星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // 每月进入下一星座的起始日
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // startDays[m - 1] is the day in month m on which the next sign begins. Before that day
        // the sign at index m - 1 applies, and from it on the sign at index m, with 12 wrapping to
        // 0. 10 January gives Capricorn, 25 January gives index 1, Aquarius, and 25 December gives
        // 12 % 12 = 0, Capricorn.
        int index = month - 1;
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * 按字典序合并两个用户ID生成会话键
     */
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Sorts the two IDs the same way as getPrivateChatId, so either argument order yields one
        // key.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * 计算资料完整度（头像30，昵称、签名各20，每张照片5，最多100）
     */
    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // The avatar earns 30 here, so the highest reachable score is 30 + 20 + 20 + 30 = 100.
        int score = avatar != null && !avatar.isEmpty() ? 30 : 0;
        // A nickname or signature must be non-blank after trimming, while the avatar only has to
        // be non-empty.
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 构建用户简要标签文案（最多三条用 | 分隔）
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // Joins up to three non-blank trimmed tags with " | ", skipping null and blank
                // entries without using a slot.
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 为图片地址追加缩略图宽度参数
     */
    public static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // If the URL already has a query string, the width part is added with & rather than a
        // second ?, so "a.jpg?v=1" with 200 becomes "a.jpg?v=1&imageView2/2/w/200". Null or empty
        // input, or a width of 0 or less, returns the input unchanged.
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "imageView2/2/w/" + width;
    }

    /**
     * 生成通知栏内容摘要（超过12字截断）
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line. Text
        // over 12 characters is cut to its first 12 plus "...", so 13 characters become 15.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    /**
     * 判断当前页是否未达到总页数
     */
    private static boolean canLoadMore(int currentPage, int totalPage) {
        // Returns false whenever totalPage is 0 or less.
        return totalPage > 0 && currentPage < totalPage;
    }
}
