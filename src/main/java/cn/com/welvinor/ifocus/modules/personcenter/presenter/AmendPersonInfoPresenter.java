/*
 * Drives six single-field profile edit screens: each constructor binds one kind of view, and the
 * matching commit method reads the field from that view, sends it through the shared model and
 * reports the outcome back to the same view. Every commit raises the inherited waiting-level
 * controller by one before the request. In either callback it then installs a zero-level listener
 * holding the view updates and lowers the level again. Only the methods for the view given to the
 * constructor may be called, because the other five view fields stay null. The clear methods reset
 * the bound view's field to an empty string.
 */
package cn.com.welvinor.ifocus.modules.personcenter.presenter;

import cn.com.welvinor.ifocus.base.BasePresenter;
import cn.com.welvinor.ifocus.base.ModelListener;
import cn.com.welvinor.ifocus.modules.personcenter.model.AmendPersonInfoModel;
import cn.com.welvinor.ifocus.modules.personcenter.model.IAmendPersonInfoModel;
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendCompanyAddressActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendCompanyNameActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendEmailActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendPositionActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendUserNameActivityView;
import cn.com.welvinor.ifocus.modules.personcenter.view.IAmendWechatidActivityView;

import com.dh.foundation.utils.OnZeroLevelListener;

public class AmendPersonInfoPresenter extends BasePresenter {

    /**
     * Created anew in every constructor; this one model instance serves whichever edit request the
     * presenter makes.
     */
    private IAmendPersonInfoModel personInfoModel;

    /**
     * Exactly one of these six view fields is set, by whichever constructor was used; the rest
     * remain null for the presenter's lifetime.
     */
    private IAmendUserNameActivityView amendUserNameActivityView;
    private IAmendCompanyNameActivityView amendCompanyNameActivityView;
    private IAmendPositionActivityView amendPositionActivityView;
    private IAmendWechatidActivityView amendWechatidActivityView;
    private IAmendEmailActivityView amendEmailActivityView;
    private IAmendCompanyAddressActivityView amendCompanyAddressActivityView;

    /**
     * Also hands the view to the base presenter; a presenter built here supports only
     * commitAmendUserName and clearUserName.
     */
    public AmendPersonInfoPresenter(IAmendUserNameActivityView amendUserNameActivityView) {
        super(amendUserNameActivityView);
        this.personInfoModel = new AmendPersonInfoModel();
        this.amendUserNameActivityView = amendUserNameActivityView;
    }

    /**
     * A presenter built here supports only commitAmendCompanyName and clearCompanyName.
     */
    public AmendPersonInfoPresenter(IAmendCompanyNameActivityView amendCompanyNameActivityView) {
        super(amendCompanyNameActivityView);
        this.personInfoModel = new AmendPersonInfoModel();
        this.amendCompanyNameActivityView = amendCompanyNameActivityView;
    }

    /**
     * A presenter built here supports only commitAmendEmail and clearEmail.
     */
    public AmendPersonInfoPresenter(IAmendEmailActivityView amendEmailActivityView) {
        super(amendEmailActivityView);
        this.personInfoModel = new AmendPersonInfoModel();
        this.amendEmailActivityView = amendEmailActivityView;
    }

    /**
     * A presenter built here supports only commitAmendPosition and clearPosition.
     */
    public AmendPersonInfoPresenter(IAmendPositionActivityView amendPositionActivityView) {
        super(amendPositionActivityView);
        this.personInfoModel = new AmendPersonInfoModel();
        this.amendPositionActivityView = amendPositionActivityView;
    }

    /**
     * A presenter built here supports only commitAmendWechatid and clearWechatID.
     */
    public AmendPersonInfoPresenter(IAmendWechatidActivityView amendWechatidActivityView) {
        super(amendWechatidActivityView);
        this.personInfoModel = new AmendPersonInfoModel();
        this.amendWechatidActivityView = amendWechatidActivityView;
    }

    /**
     * A presenter built here supports only commitAmendCompanyAddress and clearCompanyAddress.
     */
    public AmendPersonInfoPresenter(IAmendCompanyAddressActivityView amendCompanyAddressActivityView) {
        super(amendCompanyAddressActivityView);
        this.personInfoModel = new AmendPersonInfoModel();
        this.amendCompanyAddressActivityView = amendCompanyAddressActivityView;
    }

    public void commitAmendUserName() {
        // The name is sent exactly as the view returns it; no check is made here, so an empty
        // string also goes to the model.
        String UserName = amendUserNameActivityView.getUserName();
        // The level is raised before the request starts, so the count covers the request in
        // flight; onSuccess and onFailed each lower it once.
        getProgressWaitingLevelController().addOneLevel();
        personInfoModel.RequestAmendUserName(UserName, new ModelListener<String, String>() {
            @Override
            public void onSuccess(final String msg) {
                // The listener is registered before reduceOneLevel, so it is already in place when
                // this request's level is removed; the view commits the new name first, then shows
                // the server message.
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendUserNameActivityView.commitUserName();
                        amendUserNameActivityView.showSuccess(msg);
                    }
                });
                // Balances the addOneLevel made before the request.
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFailed(final String error) {
                // On failure the server's error text is shown, and hideWaitingProgress is called
                // from the same listener.
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendUserNameActivityView.showFailedError(error);
                        amendUserNameActivityView.hideWaitingProgress();
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Same flow as commitAmendUserName, for the company name view; on success the view commits the
     * name before it shows the message.
     */
    public void commitAmendCompanyName() {
        String companyName = amendCompanyNameActivityView.getCompanyName();
        getProgressWaitingLevelController().addOneLevel();
        personInfoModel.RequestAmendCompanyName(companyName, new ModelListener<String, String>() {
            @Override
            public void onSuccess(final String msg) {
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendCompanyNameActivityView.commitCompanyName();
                        amendCompanyNameActivityView.showSuccess(msg);
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFailed(final String error) {
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendCompanyNameActivityView.showFailedError(error);
                        amendCompanyNameActivityView.hideWaitingProgress();
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same flow for the position field, but on success the message is shown before commitPosition
     * is called.
     */
    public void commitAmendPosition() {
        String Position = amendPositionActivityView.getPosition();
        getProgressWaitingLevelController().addOneLevel();
        personInfoModel.RequestAmendPosition(Position, new ModelListener<String, String>() {
            @Override
            public void onSuccess(final String msg) {
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendPositionActivityView.showSuccess(msg);
                        amendPositionActivityView.commitPosition();
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFailed(final String error) {
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendPositionActivityView.showFailedError(error);
                        amendPositionActivityView.hideWaitingProgress();
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same flow for the Wechatid field, read through getWechatID; on success the message is shown
     * first, then the value is committed.
     */
    public void commitAmendWechatid() {
        String Wechatid = amendWechatidActivityView.getWechatID();
        getProgressWaitingLevelController().addOneLevel();
        personInfoModel.RequestAmendWechatid(Wechatid, new ModelListener<String, String>() {
            @Override
            public void onSuccess(final String msg) {
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendWechatidActivityView.showSuccess(msg);
                        amendWechatidActivityView.commitWechatid();
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFailed(final String error) {
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendWechatidActivityView.showFailedError(error);
                        amendWechatidActivityView.hideWaitingProgress();
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * The only commit with a check before sending: the view's matcherEmail decides whether a
     * request is made at all.
     */
    public void commitAmendEmail() {
        String Email = amendEmailActivityView.getEmail();
        // Example: if matcherEmail rejects the text, no level is added and no request is sent, so
        // the waiting level is unchanged and only the toast appears.
        if (amendEmailActivityView.matcherEmail(Email)) {
            getProgressWaitingLevelController().addOneLevel();
            personInfoModel.RequestAmendEmail(Email, new ModelListener<String, String>() {
                @Override
                public void onSuccess(final String msg) {
                    getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                        @Override
                        public void onZeroLevel(boolean forceContainSubLevel) {
                            amendEmailActivityView.showSuccess(msg);
                            amendEmailActivityView.commitEmail();
                        }
                    });
                    getProgressWaitingLevelController().reduceOneLevel();
                }

                @Override
                public void onFailed(final String error) {
                    getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                        @Override
                        public void onZeroLevel(boolean forceContainSubLevel) {
                            amendEmailActivityView.showFailedError(error);
                            amendEmailActivityView.hideWaitingProgress();
                        }
                    });
                    getProgressWaitingLevelController().reduceOneLevel();
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // The toast says the email format is incorrect; because nothing was added to the
            // waiting level, nothing needs to be reduced here.
            amendEmailActivityView.toastViewMessage("您的邮箱格式不正确");

        }
    }

    /**
     * Same flow for the company address; on success the message is shown first, then the address
     * is committed.
     */
    public void commitAmendCompanyAddress() {
        String CompanyAddress = amendCompanyAddressActivityView.getCompanyAddress();
        getProgressWaitingLevelController().addOneLevel();
        personInfoModel.RequestAmendCompanyAddress(CompanyAddress, new ModelListener<String, String>() {
            @Override
            public void onSuccess(final String msg) {
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendCompanyAddressActivityView.showSuccess(msg);
                        amendCompanyAddressActivityView.commitCompanyAddress();
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFailed(final String error) {
                getProgressWaitingLevelController().setOnZeroLevelListener(new OnZeroLevelListener() {
                    @Override
                    public void onZeroLevel(boolean forceContainSubLevel) {
                        amendCompanyAddressActivityView.showFailedError(error);
                        amendCompanyAddressActivityView.hideWaitingProgress();
                    }
                });
                getProgressWaitingLevelController().reduceOneLevel();
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Each clear method writes an empty string into its own view; calling one whose view was not
     * bound by the constructor dereferences a null field.
     */
    public void clearUserName() {
        amendUserNameActivityView.setUserName("");
    }

    public void clearCompanyName() {
        amendCompanyNameActivityView.setCompanyName("");
    }

    public void clearEmail() {
        amendEmailActivityView.setEmail("");
    }

    public void clearWechatID() {
        amendWechatidActivityView.setWechatID("");
    }

    public void clearPosition() {
        amendPositionActivityView.setPosition("");
    }

    public void clearCompanyAddress() {
        amendCompanyAddressActivityView.setCompanyAddress("");
    }


    @Override
    public void initPage() {

    }

    @Override
    public void finishPage() {

    }
}
