// Stand-in for the host app's dialog description: kind, tag, title, text, button texts, and
// whether back (backable) or a touch outside (spaceable) closes it.
package ctrip.base.component.dialog;

public class CtripDialogExchangeModel {

    final CtripDialogType type;
    final String tag;
    final String title;
    final String context;
    final String positiveText;
    final String negativeText;
    final boolean backable;
    final boolean spaceable;

    private CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        type = builder.type;
        tag = builder.tag;
        title = builder.title;
        context = builder.context;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        backable = builder.backable;
        spaceable = builder.spaceable;
    }

    public static class CtripDialogExchangeModelBuilder {
        private final CtripDialogType type;
        private final String tag;
        private String title;
        private String context;
        private String positiveText;
        private String negativeText;
        private boolean backable = true;
        private boolean spaceable = true;

        public CtripDialogExchangeModelBuilder(CtripDialogType type, String tag) {
            this.type = type;
            this.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(String title) {
            this.title = title;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(String context) {
            this.context = context;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.spaceable = spaceable;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}
