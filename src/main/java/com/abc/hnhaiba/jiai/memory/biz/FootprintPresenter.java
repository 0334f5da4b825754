/*
 * Stateless helpers for a profile and chat presenter: activity and message-time labels, body and
 * distance text, and age from a birthday. It also covers nickname and code checks, phone masking,
 * URL parameters, count and wealth text, intimacy levels, remaining VIP days, notification
 * shortening and share links. No method keeps state or calls another. Time-based methods read the
 * current clock, and the date formatters use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.memory.biz;

public class FootprintPresenter {
    /**
     * 时间处理（格式化最近活跃文本）
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long nowTime = System.currentTimeMillis();
        // Minutes are whole and truncated. The Online window is under 10 minutes, then minutes up
        // to 59, then whole hours below 1440 (150 gives "Active 2 h ago"), and Offline from a day
        // on.
        long diffMinutes = (nowTime - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 文本解析（构建身材信息文本）
     */
    public static String buildBodyInfo(int height, int weight) {
        // Each part appears only when positive, and the comma only between two parts: 170 and 60
        // give "170cm, 60kg", 0 and 60 give "60kg", and both zero give an empty string.
        StringBuilder bodyBuilder = new StringBuilder();
        if (height > 0) {
            bodyBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyBuilder.length() > 0) {
                bodyBuilder.append(", ");
            }
            bodyBuilder.append(weight).append("kg");
        }
        return bodyBuilder.toString();
    }

    /**
     * 获取发布时间文本
     */
    protected String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Calendar fields in the default time zone decide the branch. Another year gives the full
        // date, the same day of year gives the clock time, one day back gives "yesterday", and
        // anything else gives month-day.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(
                    target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 根据生日计算年龄
     */
    private static int getAgeFromBirthday(long birthdayTimestamp) {
        // Zero or negative timestamps give 0 before any calendar work. Both calendars use the
        // default time zone, and a future birthday ends at 0.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        java.util.Calendar now2 = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now2.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The age drops by one while this year's birthday, by month and day, is still ahead.
        if (now2.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now2.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now2.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 校验辅助（判断是否合法昵称）
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming, the nickname must be 1 to 16 ASCII letters, digits or underscores.
        // FootprintController.isValidNickname allows up to 20.
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化距离显示（米/千米）
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the fraction is cut, so 999.9 gives "999m". Otherwise the result is one
        // decimal in km, so 1500 gives "1.5km".
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 手机号脱敏显示
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null and strings under 7 characters come back unchanged. Otherwise the first 3 and last
        // 4 stay: "13812345678" gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 业务流程（撤回时间窗5分钟校验）
     */
    private boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // Zero or below is rejected first. The window is 300000 ms inclusive, so a message exactly
        // five minutes old can still be recalled.
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 5 * 60 * 1000;
    }

    /**
     * 构建缩略图URL参数
     */
    public static String buildThumbnailUrl(String realPath, int width) {
        if (realPath == null || realPath.isEmpty() || width <= 0) {
            return realPath;
        }

        // Adds thumb= after ? or & depending on whether a query already exists. Null, empty or a
        // non-positive width returns the input.
        String separator = realPath.contains("?") ? "&" : "?";
        return realPath + separator + "thumb=" + width;
    }

    /**
     * 数值转换（格式化财富值）
     */
    private static String formatWealthValue(long totalValue) {
        if (totalValue < 1000) {
            // Zero and negatives print as "0". From 1000 on it uses one decimal with k, and from
            // 1000000 with m: 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(totalValue, 0));
        } else if (totalValue < 1_000_000) {
            double k = totalValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", k);
        } else {
            double m = totalValue / 1_000_000.0;
            return String.format(java.util.Locale.US, "%.1fm", m);
        }
    }

    /**
     * 校验验证码为6位数字
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null) {
            return false;
        }
        if (code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 算法计算（点赞数文本化展示）
     */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Unlike the other count formatters, zero and negatives show "0" rather than an empty
            // string. 25000 gives "2.5w".
            return "0";
        } else if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    /**
     * 多分支条件（计算亲密度等级（0~5））
     */
    private int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = { 10, 99, 250, 520, 1314 };
        // Thresholds ascend, and the loop stops at the first one not reached, so the level counts
        // the thresholds met. 300 passes 10, 99 and 250 but not 520, giving 3. Below 10 gives 0,
        // and 1314 or more gives 5.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 算法计算（计算月均访问量）
     */
    private String calculateMonthlyAverage(int totalVisits, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction before one-decimal rounding: 10 visits over 4 months
        // gives "2.5". Zero or negative months give "0".
        float avg = (float) totalVisits / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 计算会员剩余天数（不足一天按一天计算）
     */
    protected int getVipRemainDays(long expireTimestamp) {
        long nowMillis = System.currentTimeMillis();
        long remain = expireTimestamp - nowMillis;
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division by one day in ms: 1 ms left gives 1, exactly 86400000 gives 1, and
        // 86400001 gives 2. A past expiry gives 0.
        long days = (remain + 86400000 - 1) / 86400000;
        return (int) days;
    }

    /**
     * 逻辑计算（处理通知内容显示，超过30字省略）
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. The cap here is 30 characters, one more than
        // FootprintManager.buildNotificationContent, so 40 characters become 30 plus "...".
        String msg = content.replace("\n", " ").trim();
        if (msg.length() > 30) {
            return msg.substring(0, 30) + "...";
        }
        return msg;
    }

    /**
     * 拼接分享链接
     */
    private String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String suffix = shareUrl.contains("?") ? "&" : "?";
        // The parameter name here is inviteCode=, where FootprintManager.buildShareLink uses
        // from=. The code is appended as given.
        return shareUrl + suffix + "inviteCode=" + inviteCode;
    }

    /**
     * 多分支条件（性别代码转展示文本）
     */
    private static String getGenderText(String gender) {
        // The literal is the receiver, so null fails both tests and gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * 格式化发布时间文本
     */
    private static String formatMomentPublishTime(long publishTime) {
        // Here moment holds the current time and base holds the publish time. The branches match
        // getPostTimeText.
        java.util.Calendar moment = java.util.Calendar.getInstance();
        java.util.Calendar base = java.util.Calendar.getInstance();
        base.setTimeInMillis(publishTime);

        if (moment.get(java.util.Calendar.YEAR) != base.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(
                    base.getTime());
        }
        int dayDiff = moment.get(java.util.Calendar.DAY_OF_YEAR) - base.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(base.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(base.getTime());
        }
    }

    /**
     * 格式化消息时间（将时间戳转换为文本）
     */
    public static String formatMessageTime(long msgTime) {
        long nowMillis = System.currentTimeMillis();
        // Uses the same minute and hour cut-offs as FootprintParser.getChatTimeLabel, but a day or
        // more shows year-month-day without the time. 90000 ms gives "1 min ago".
        long delta = nowMillis - msgTime;
        if (delta < 60 * 1000) {
            return "just now";
        } else if (delta < 60 * 60 * 1000) {
            return (delta / 60000) + " min ago";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return (delta / 3600000) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(msgTime));
    }

}
