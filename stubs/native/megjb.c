/* Stand-in for the carrier's protection library (libmegjb): loading it is all the app does. */
