package viewmodel

import com.dalmefen.feature.login.screen.setusername.SetUsernameRenderer
import com.dalmefen.feature.login.screen.setusername.SetUsernameViewModel
import com.dalmefen.feature.login.screen.signin.SignInView
import com.dalmefen.feature.login.screen.signin.SignInViewModel
import com.dalmefen.feature.login.screen.signup.SignUpPresenter
import com.dalmefen.feature.login.screen.signup.SignUpViewModel
import com.dalmefen.feature.login.screen.welcome.WelcomeViewModel
import com.dalmefen.feature.login.screen.welcome.WelcomeViewRenderer
import ab.Migrations
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The login screens' view models and renderers (welcome, sign in, sign up, set username).
 */
val loginModule = module {
    factory { Migrations() }
    viewModel { WelcomeViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { WelcomeViewRenderer() }
    viewModel { SignInViewModel(get(), get(), get(), get()) }
    factory { SignInView() }
    viewModel { SignUpViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { SignUpPresenter() }
    viewModel { SetUsernameViewModel(get(), get(), get(), get(), get(), get(), get()) }
    factory { SetUsernameRenderer() }
}
