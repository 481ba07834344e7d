// Stand-in for the host app's login request: the login type, the source that asks for it and
// whether the member page is shown.
package ctrip.business.login;

public class CtripLoginModel {

    final int loginType;
    final String source;
    final boolean showMember;

    private CtripLoginModel(LoginModelBuilder builder) {
        this.loginType = builder.loginType;
        this.source = builder.source;
        this.showMember = builder.showMember;
    }

    public static class LoginModelBuilder {
        private final int loginType;
        private final String source;
        private boolean showMember = true;

        public LoginModelBuilder(int loginType, String source) {
            this.loginType = loginType;
            this.source = source;
        }

        public LoginModelBuilder setShowMemberOrNot(boolean showMember) {
            this.showMember = showMember;
            return this;
        }

        public CtripLoginModel creat() {
            return new CtripLoginModel(this);
        }
    }
}
