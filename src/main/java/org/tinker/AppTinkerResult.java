package org.tinker;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

/** The service that Tinker reports a patch result to; the library's default handling. */
public class AppTinkerResult extends DefaultTinkerResultService {
}
